/*
 * Opens the Google Play Games list of all leaderboards from the Result screen. It first plays the
 * button animation, then a click sound when musicOn is 1.
 */
package it.rendavia.whostanding;

import android.view.View;

import com.google.android.gms.games.Games;

class ResultLeaderboardsListener implements View.OnClickListener {
	final Result activity;
	ResultLeaderboardsListener(Result activity){
		this.activity=activity;
	}
	@Override
    public void onClick(View v) {		
		try{ v.startAnimation(activity.buttonAnimation); }catch(Exception e){}
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
		}catch(Exception e){}
		// Nothing opens unless Result reports a signed-in player. Any exception from the API
		// client is swallowed, so the click may only animate.
		try {
			if (activity.isSignedIn()==true)
				activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(activity.getApiClient()), 5001);
		}catch(Exception e){}
    }
}
