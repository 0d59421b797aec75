package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog, with the click sound when musicOn is 1. No timers or game state are
 * touched.
 */
class DismissDialogListener implements View.OnClickListener {
    final PlayInternet internet;
    private final Dialog dialog;

    DismissDialogListener(final PlayInternet internet, final Dialog dialog) {
        this.internet = internet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        dialog.dismiss();
    }
}
