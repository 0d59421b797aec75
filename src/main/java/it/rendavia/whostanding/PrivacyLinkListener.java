/*
 * Button handler for the privacy dialog: code 10 opens the privacy link from resources in a viewer
 * app, and any other code only closes. The dialog is dismissed in both cases.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class PrivacyLinkListener implements OnClickListener {
    PrivacyLinkListener(final Start s, final int buttonId, final Dialog appPrivacyLinkDialog) {
        this.start = s;
        this.buttonId = buttonId;
        this.dialog = appPrivacyLinkDialog;
    }

    final Start start;
    private final int buttonId;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        // Any failure while parsing or launching the link is ignored, so the dialog is still
        // dismissed below.
        try {
            if (buttonId==10) {
                final String privacyLink=v.getContext().getResources().getString(R.string.window_eulaprivacylink);
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyLink));
                start.startActivity(intent);
            }
        } catch(final Exception exceptionSound) {}
        // Dismissal runs after the launch attempt, whether or not the launch succeeded.
        dialog.dismiss();
    }
}
