/*
 * Opens the window_eulaprivacylink URL from a Settings dialog with an ACTION_VIEW intent, after a
 * click sound when musicOn is 1, then dismisses the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SettingsEulaListener implements View.OnClickListener {
    final Settings activity;
    private final Dialog dialog;
    SettingsEulaListener(Settings activity, Dialog dialog){
        this.activity=activity;
        this.dialog = dialog;
    }
	@Override
	public void onClick(View v) {
		try{ if (activity.musicOn==1){	
				activity.clickSound.start();		
				}
	    }catch(Exception e){}
		// If reading, parsing or starting the link throws, the error is ignored and the dialog is
		// still dismissed.
		try {
			String url = v.getContext().getResources().getString(R.string.window_eulaprivacylink);
			Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    activity.startActivity(r);
		}catch(Exception e){}
		dialog.dismiss();
	}
}
