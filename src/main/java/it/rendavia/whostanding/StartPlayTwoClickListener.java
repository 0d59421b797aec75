/*
 * Starts a two-player game from settings: it animates the tapped view with questionAnimation,
 * plays the click sound when music is on, launches PlayTwo with typeTourney 1, and closes
 * settings.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

// start game call
// ---------------------------------------------------------------
class StartPlayTwoClickListener implements View.OnClickListener {

	StartPlayTwoClickListener(PlayTwoSettings settingsActivity) 
	{
		this.settingsActivity=settingsActivity;
	}
	
	
	final PlayTwoSettings settingsActivity;

    public void onClick(View v) 
	{
	  //click animation
		v.startAnimation(settingsActivity.questionAnimation);
		
		  //click sound
	    try {
		    if (settingsActivity.musicOn==1) settingsActivity.clickSound.start();
		    
		} catch (Exception e) {
		}
	    
		//open game activity passing value
		  Intent game = new Intent(settingsActivity, PlayTwo.class);
		  
		  game.putExtra("typeTourney",1);
		          
	      settingsActivity.startActivity(game);
	      // The settings activity is finished, so Back from the game does not return to it.
	      settingsActivity.finish();
					
		
	}
};
