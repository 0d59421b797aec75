/*
 * Signs out from the Settings screen after a click sound when musicOn is 1, then shows the sign-in
 * button and hides the sign-out button.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsSignOutListener implements View.OnClickListener{
	final Settings activity;
	SettingsSignOutListener(Settings activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
		}catch(Exception e){}
		activity.signOut();
		activity.signOutButton.setVisibility(View.GONE);
		activity.signInButton.setVisibility(View.VISIBLE);
	}
}
