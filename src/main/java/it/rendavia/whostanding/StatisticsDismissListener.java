/*
 * Dismisses a dialog on click, first playing the Statistics click sound when musicEnabled is 1; it
 * changes no other state.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the given dialog after the optional click sound. Nothing else changes.
 */
class StatisticsDismissListener implements OnClickListener {
    StatisticsDismissListener(final Statistics s, final Dialog eulaDialog) {
        this.statistics = s;
        this.dialog = eulaDialog;
    }

    final Statistics statistics;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        try  {
            if (statistics.musicEnabled==1)
                statistics.music.start();
        } catch(final Exception exceptionSound) {}
        // Sound failures are caught above, so the dialog is dismissed even when playback throws.
        dialog.dismiss();
    }
}
