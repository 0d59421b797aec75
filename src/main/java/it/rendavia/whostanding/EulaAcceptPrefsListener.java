/*
 * Accept handler for the EULA dialog that also records a preference given by the caller. With the
 * checkbox ticked, it saves Eula=1 through Start's editor. It then sets norate (mode 6) or noSign
 * (any other mode) to true through prefsEditor, clears Start.signInPromptShown and dismisses the
 * dialog. Without the tick it shows a long toast and changes nothing.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.Toast;

class EulaAcceptPrefsListener implements OnClickListener {
    EulaAcceptPrefsListener (final Start s, final CheckBox eulaCheckBox, final int mode, final SharedPreferences.Editor prefsEditor, final Dialog eulaDialog) {
        this.start = s;
        this.checkBox = eulaCheckBox;
        this.mode = mode;
        this.prefsEditor = prefsEditor;
        this.dialog = eulaDialog;
    }

    final Start start;
    private final CheckBox checkBox;
    private final int mode;
    /**
     * Editor supplied by the caller; it receives the norate or noSign flag, while the Eula value
     * goes through start.editor.
     */
    private final SharedPreferences.Editor prefsEditor;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        if (!checkBox.isChecked()) {
            Toast.makeText(v.getContext(), R.string.window_acceptEula, Toast.LENGTH_LONG).show();
            return;
        }
        // Eula is committed first, on its own, in every mode.
        start.editor.putInt("Eula",1);
        start.editor.commit();
        if (mode==6) {
            // Mode 6 stores the norate preference, the other modes store noSign.
            prefsEditor.putBoolean("norate", true);
            prefsEditor.commit();
            // Clearing the flag lets the sign-in prompt be shown again on a later online tap.
            start.signInPromptShown = false;
            dialog.dismiss();
        } else {
            prefsEditor.putBoolean("noSign", true);
            prefsEditor.commit();
            start.signInPromptShown = false;
            dialog.dismiss();
        }
    }
}
