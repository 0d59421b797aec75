/*
 * Returns from Result to the Start screen after a click sound that plays only when musicOn is 1.
 * It passes Result's showInterstitial as the showinterstitial extra, then finishes Result.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ResultHomeListener implements View.OnClickListener {
	final Result activity;
	ResultHomeListener(Result activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
		}catch(Exception e){}
		Intent i = new Intent(activity, Start.class);	
	    i.putExtra("showinterstitial",activity.showInterstitial);	
	    activity.startActivity(i);
		activity.finish();
	}
}
