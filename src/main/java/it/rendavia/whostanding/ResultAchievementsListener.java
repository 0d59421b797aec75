/*
 * Opens the Google Play Games achievements screen from the Result screen, after a click sound that
 * plays only when musicOn is 1.
 */
package it.rendavia.whostanding;

import android.view.View;

import com.google.android.gms.games.Games;

class ResultAchievementsListener implements View.OnClickListener {
	final Result activity;
	ResultAchievementsListener(Result activity){
		this.activity=activity;
	}
	@Override
    public void onClick(View v) {		
		try{ if (activity.musicOn==1){	
				activity.clickSound.start(); }    		
			}catch(Exception e){}
		// Opens only when Result reports a signed-in player, using request code 5001. Any
		// exception is swallowed.
		try {
			if (activity.isSignedIn()==true)
				activity.startActivityForResult(Games.Achievements.getAchievementsIntent(activity.getApiClient()), 5001);
		}catch(Exception e){}
    }
}
