/*
 * Handles a button in the email dialog. It plays the click sound if music is on and dismisses the
 * dialog. For every mode except 1, it then opens a chooser to send a plain-text feedback email to
 * GameUtils.supportEmail, with a localized subject and an empty body.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class EmailFeedbackListener implements OnClickListener {
    EmailFeedbackListener(final Start s, final Dialog emailDialog, final int mode) {
        this.start = s;
        this.dialog = emailDialog;
        this.mode = mode;
    }

    final Start start;
    private final Dialog dialog;
    private final int mode;

    @Override
    public void onClick(View v) {
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        // The dialog is dismissed before the email chooser is launched, in every mode.
        dialog.dismiss();
        // Mode 1 only closes the dialog; the others go on with the feedback email.
        if (mode!=1) {
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            // EXTRA_EMAIL takes an array of addresses, here holding a single one.
            i.putExtra(Intent.EXTRA_EMAIL, new String[] { GameUtils.supportEmail });
            i.putExtra(Intent.EXTRA_SUBJECT, start.getResources().getString(R.string.setting_objectEmail));
            i.putExtra(Intent.EXTRA_TEXT, "");
            try	{
                // The chooser lets the user pick a mail app; if none can handle ACTION_SEND, the
                // catch shows a short toast instead.
                start.startActivity(Intent.createChooser(i, start.getResources().getString(R.string.setting_sendEmail)));
            } catch (final ActivityNotFoundException ex)	{
                Toast.makeText(v.getContext(), R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
