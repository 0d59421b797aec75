/*
 * Closes the prize dialog early. It stops roundTimer, windowScoreTimer and resultTimer, then does
 * the same score update and timer start that ResultDismissTimer does when it runs out.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final PlayInternet internet;
    private final Dialog dialog;

    CancelDialogListener(final PlayInternet internet, final Dialog dialog) {
        this.internet = internet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Each cancel has its own try, so a null or never-started timer does not keep the others
        // from being cancelled.
        try { internet.roundTimer.cancel(); } catch (Exception e) {}
        try { internet.windowScoreTimer.cancel(); } catch (Exception e) {}
        try { internet.resultTimer.cancel(); } catch (Exception e) {}
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        internet.updateScoreAndStartTimer();
        dialog.dismiss();
    }
}
