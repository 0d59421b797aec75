package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

/**
 * Handles the home button on the online result screen and goes back to the start screen.
 */
class ResultOnlineHomeListener implements View.OnClickListener {
	final ResultOnline activity;
	ResultOnlineHomeListener(ResultOnline activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
		}catch(Exception e){}
		Intent i = new Intent(activity, Start.class);	
	    // Keeps the interstitial flag so the start screen can decide whether to show it.
	    i.putExtra("showinterstitial",activity.showInterstitial);
	    activity.startActivity(i);
		activity.finish();
	}
}
