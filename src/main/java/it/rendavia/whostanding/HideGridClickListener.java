/*
 * Closes the grid window: it plays the click sound when music is on, then calls windowGrid with
 * false.
 */
package it.rendavia.whostanding;

import android.view.View;

// hide grid
// ---------------------------------------------------------------
class HideGridClickListener implements View.OnClickListener {

	HideGridClickListener(PlayTwoSettings settingsActivity) 
	{
		this.settingsActivity=settingsActivity;
	}
	final PlayTwoSettings settingsActivity;

    public void onClick(View v) 
	{
	  //hide grid
	    
	    
	    try {
			 // Exceptions from the sound are swallowed, so the grid call below still runs.
			 if (settingsActivity.musicOn==1) settingsActivity.clickSound.start();
		} catch (Exception e) {
		}
		
    	
		settingsActivity.windowGrid(v.getContext(), false);
	    
	}
};
