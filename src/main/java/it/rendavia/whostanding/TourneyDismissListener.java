/*
 * Close button for a Tourney dialog: it plays the click sound when Tourney's musicOn is 1, then
 * dismisses the dialog it was built with and changes nothing else.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class TourneyDismissListener implements OnClickListener {
    TourneyDismissListener(final Tourney s, final Dialog c) {
        this.tourney = s;
        this.dialog = c;
    }

    final Tourney tourney;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        try  {
            if (tourney.musicOn==1)
                tourney.clickSound.start();
        } catch(final Exception exceptionSound) {}
        dialog.dismiss();
    }
}
