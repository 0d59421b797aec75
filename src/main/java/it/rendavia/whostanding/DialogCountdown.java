/*
 * Countdown that does nothing on each tick. When it runs out, it asks PlayPoint for the label of
 * prizeIndex1 with the flag true, then closes the round by passing its dialog to finishRound.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

class DialogCountdown extends CountDownTimer {
    final PlayPoint playPoint;
    private final Dialog dialog;

    DialogCountdown(PlayPoint playPoint, long millisInFuture, long countDownInterval, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.playPoint = playPoint;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        playPoint.getPrizeLabel(playPoint.prizeIndex1, true);
        playPoint.finishRound(dialog);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
