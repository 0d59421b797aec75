/*
 * Entry point for online play from Start. A signed-in user goes straight to PlayInternet with an
 * empty level and modeOnline "1", and Start is finished. Otherwise it shows a sign-in prompt once,
 * using Start.signInPromptShown as a guard. The EULA version appears if preferences hold Eula 0 or
 * no value, and the plain window appears otherwise. The EULA accept listeners reset the guard.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class PlayInternetListener implements OnClickListener {
    PlayInternetListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View v) {
        try {
            v.startAnimation(start.newQuestionAnimation);
        } catch(final Exception exceptionAnimation) {}
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        if (start.isSignedIn()) {
            final Intent i = new Intent (start, PlayInternet.class);
            // The level is an empty string and modeOnline is the string "1", not an int, so the
            // receiver must read both as strings.
            i.putExtra("level", "");   
            i.putExtra("modeOnline", "1");
            start.startActivity(i);
            start.finish();
        }
        // Not signed in: show the sign-in prompt unless it is already shown.
        else if (!start.signInPromptShown) {
            // The flag is set before the dialog is built, so further taps while it is open do
            // nothing.
            start.signInPromptShown = true;
            // Use the EULA version of the prompt until the user has accepted the EULA.
            if (start.preferences.getInt("Eula",0)==0) {
                // Both branches pass the same strings, start.editor and mode 1; only the dialog
                // method differs.
                start.windowEula(v.getContext(),
                start.getString(R.string.start_auth_title),
                start.getString(R.string.start_auth_message),
                start.getString(R.string.start_auth_button),
                start.getString(R.string.start_auth_no),
                start.getString(R.string.start_auth_never),
                start.editor, 1);
            }
            else {
                start.window(v.getContext(),
                start.getString(R.string.start_auth_title),
                start.getString(R.string.start_auth_message),
                start.getString(R.string.start_auth_button),
                start.getString(R.string.start_auth_no),
                start.getString(R.string.start_auth_never),
                start.editor, 1);
            }
        }
    }
}
