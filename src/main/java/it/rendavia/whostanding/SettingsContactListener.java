/*
 * Handles a button in a Settings dialog. It always dismisses the dialog. Unless mode is 1, it also
 * opens an app chooser for a plain-text email to Settings.supportEmail, with the
 * setting_objectEmail subject and an empty body.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SettingsContactListener implements View.OnClickListener {
    final Settings activity;
    private final Dialog dialog;
    private final int mode;
    SettingsContactListener(Settings activity, Dialog dialog, int mode){
        this.activity=activity;
    	this.dialog = dialog;
    	this.mode = mode;
    }
	@Override
	public void onClick(View v) {
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
	    }catch(Exception e){}
		// The dialog is closed before the email step, so it closes even when no email app can be
		// found.
		dialog.dismiss();
		if (mode!=1){
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");			
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { activity.supportEmail });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.setting_objectEmail));
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			// If no activity can take the chooser intent, a short toast with setting_noEmail is
			// shown instead.
			try {
				activity.startActivity(Intent.createChooser(emailIntent, activity.getResources().getString(R.string.setting_sendEmail)));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(v.getContext(), R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
