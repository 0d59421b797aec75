/*
 * Handles the accept button of the EULA dialog. If the checkbox is not ticked, it only shows a
 * toast and leaves the dialog open. Otherwise it stores Eula=1 through Start's editor, clears
 * Start.signInPromptShown and closes the dialog. Outside modes 1 and 6, it then opens a feedback
 * email chooser.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.Toast;

class EulaAcceptListener2 implements OnClickListener {
    EulaAcceptListener2(final Start s, final CheckBox eulaCheckBox, final Dialog eulaDialog, final int mode) {
        this.start = s;
        this.checkBox = eulaCheckBox;
        dialog = eulaDialog;
        this.mode = mode;
    }

    final Start start;
    private final int mode;
    private final CheckBox checkBox;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        // Without the tick nothing is saved, and the dialog stays open for another try.
        if (!checkBox.isChecked()) {
            Toast.makeText(v.getContext(), R.string.window_acceptEula, Toast.LENGTH_LONG).show();
            return;
        }
        // commit() writes at once; PlayInternetListener reads an Eula key from start.preferences
        // to pick which sign-in prompt to show.
        start.editor.putInt("Eula",1);
        start.editor.commit();
        // Resetting the flag lets PlayInternetListener show the sign-in prompt again on a later
        // tap.
        start.signInPromptShown = false;
        dialog.dismiss();
        // Modes 1 and 6 only close the dialog; the others go on with the feedback email.
        if (mode!=1 && mode!=6) {
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[] { GameUtils.supportEmail });
            i.putExtra(Intent.EXTRA_SUBJECT, start.getResources().getString(R.string.setting_objectEmail));
            i.putExtra(Intent.EXTRA_TEXT, "");
            try	{
                // If no app can send the email, a short toast replaces the chooser.
                start.startActivity(Intent.createChooser(i, start.getResources().getString(R.string.setting_sendEmail)));
            } catch (final ActivityNotFoundException ex)	{
                Toast.makeText(v.getContext(), R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
