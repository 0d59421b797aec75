/*
 * Leaves Settings for the Start screen after a click sound when musicOn is 1, finishing Settings
 * so it is not kept behind Start.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class SettingsHomeListener implements View.OnClickListener{
	final Settings activity;
	SettingsHomeListener(Settings activity){
		this.activity=activity;
	}
    public void onClick(View v) {
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
		}catch(Exception e){}
		Intent i = new Intent(activity, Start.class);
		activity.startActivity(i);
		activity.finish();
	}
}
