/*
 * Handles the sign-in prompt buttons: code 10 only closes the dialog, and any other code starts a
 * user-initiated sign-in on Start and then closes it.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class SignInPromptListener implements OnClickListener {
    SignInPromptListener(final Start s, final int buttonId, final Dialog signInPromptDialog) {
        this.start = s;
        this.buttonId = buttonId;
        this.dialog = signInPromptDialog;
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
        if (buttonId==10) {
            dialog.dismiss();
        }
        else {
            // Sign-in is started before the dialog is dismissed.
            start.beginUserInitiatedSignIn();
            dialog.dismiss();
        }
    }
}
