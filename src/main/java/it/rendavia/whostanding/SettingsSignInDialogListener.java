/*
 * Handles a button in a Settings dialog, after a click sound when musicOn is 1. With action 10 it
 * only closes the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

class SettingsSignInDialogListener implements View.OnClickListener {
    final Settings activity;
    private final int action;
    private final Dialog dialog;
    SettingsSignInDialogListener(Settings activity, int action, Dialog dialog){
        this.activity=activity;
        this.action = action;
    	this.dialog = dialog;
    }
	@Override
	public void onClick(View v) {
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
	    }catch(Exception e){}
		if (action==10){
			dialog.dismiss();
		}else{
			// With any other action, it begins a user-initiated sign-in first and then dismisses
			// the dialog.
			activity.beginUserInitiatedSignIn();
			dialog.dismiss();
		}
	}
}
