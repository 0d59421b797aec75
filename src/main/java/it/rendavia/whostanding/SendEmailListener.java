/*
 * Handles a button in a dialog: it always closes the dialog and, unless action is 1, opens a
 * chooser to email GameUtils.supportEmail. The email has the setting_objectEmail subject and an
 * empty body. With action 1 the click only closes the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class SendEmailListener implements View.OnClickListener {
    final PlayInternet internet;
    private final int action;
    private final Dialog dialog;

    SendEmailListener(final PlayInternet internet, final Dialog dialog, final int action) {
        this.internet = internet;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        // The dialog is closed first, so it is gone whether or not an email app is found.
        dialog.dismiss();
        if (action != 1) {
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // EXTRA_EMAIL takes an array of addresses; here it holds the single support address.
            intent.putExtra("android.intent.extra.EMAIL", new String[]{GameUtils.supportEmail});
            intent.putExtra("android.intent.extra.SUBJECT", internet.getResources().getString(R.string.setting_objectEmail));
            intent.putExtra("android.intent.extra.TEXT", "");
            try {
                // If starting the chooser throws ActivityNotFoundException, the short
                // setting_noEmail toast is shown instead.
                internet.startActivity(Intent.createChooser(intent, internet.getResources().getString(R.string.setting_sendEmail)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(view.getContext(), R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
