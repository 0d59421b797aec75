/*
 * Click handler that cancels reserveTimer2, prizeTimer1 and reserveTimer1 and plays the click
 * sound when musicEnabled is 1. It then closes the round by passing its dialog to finishRound.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final PlayPoint playPoint;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        // stop any running timer
        try {
            // Each cancel has its own try, so a timer that is null or throws on cancel does not
            // skip the others or the finishRound call.
            playPoint.reserveTimer2.cancel();
        } catch (Exception ignored) {
        }
        try {
            playPoint.prizeTimer1.cancel();
        } catch (Exception ignored) {
        }
        try {
            playPoint.reserveTimer1.cancel();
        } catch (Exception ignored) {
        }
        // play sound
        try {
            if (playPoint.musicEnabled == 1) {
                playPoint.soundClick.start();
            }
        } catch (Exception ignored) {
        }
        // stop counter and close dialog window
        playPoint.finishRound(dialog);
    }

    DismissListener(PlayPoint playPoint, Dialog dialog) {
        this.playPoint = playPoint;
        this.dialog = dialog;
    }
}
