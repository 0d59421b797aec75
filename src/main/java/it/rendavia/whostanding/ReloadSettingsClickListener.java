/*
 * Restarts the settings screen by launching a new PlayTwoSettings activity and finishing the
 * current one.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ReloadSettingsClickListener implements View.OnClickListener {

	ReloadSettingsClickListener(PlayTwoSettings settingsActivity) 
	{
		this.settingsActivity=settingsActivity;
	}
	final PlayTwoSettings settingsActivity;

    public void onClick(View v) 
	{
    	
   		  Intent settings = new Intent(settingsActivity, PlayTwoSettings.class);
	      settingsActivity.startActivity(settings);
	      // finish follows startActivity, so the old instance closes and only the new one remains.
	      settingsActivity.finish();
	    
	}
};
