/*
 * Last step of the first-choice reveal: when its delay ends, it cancels reserveTimer1 and closes
 * the round by passing its dialog to finishRound. It reaches PlayPoint through its parent
 * FirstChoiceTimer and that timer's listener.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

class FirstChoiceDismissTimer extends CountDownTimer {
    final FirstChoiceTimer parent;
    private final Dialog dialog;

    @Override
    public void onFinish() {
        try {
            // reserveTimer1 is the field FirstChoiceTimer stores this timer in; the catch covers a
            // null field.
            parent.listener.playPoint.reserveTimer1.cancel();
        } catch (Exception ignored) {
        }

        // stop/cancel countdown and dismiss dialog window
        parent.listener.playPoint.finishRound(dialog);

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    FirstChoiceDismissTimer(FirstChoiceTimer parent, long millisInFuture, long countDownInterval, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.dialog = dialog;
    }
}
