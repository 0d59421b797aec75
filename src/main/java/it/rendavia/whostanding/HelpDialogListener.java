/*
 * Shows Start's help window. It plays the click sound when music is on, loads the title, the
 * message and three button labels from resources, and hands them to Start.window with code 10.
 */
package it.rendavia.whostanding;

import android.view.View;
import android.view.View.OnClickListener;

class HelpDialogListener implements OnClickListener {
    HelpDialogListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View v) {
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        // Strings are read through the view's context, so they follow its current locale and
        // configuration.
        final String helpTitle=v.getContext().getResources().getString(R.string.start_help_title);
        final String helpText=v.getContext().getResources().getString(R.string.start_help_message);
        final String buttonText=v.getContext().getResources().getString(R.string.start_help_close);
        final String emailText=v.getContext().getResources().getString(R.string.setting_contact);
        final String privacyText=v.getContext().getResources().getString(R.string.window_eulaprivacy);
        start.window(v.getContext(), helpTitle, helpText, buttonText, emailText, privacyText, 10);
    }
}
