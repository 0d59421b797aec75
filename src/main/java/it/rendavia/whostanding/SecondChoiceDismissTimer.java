/*
 * Last step of the second-choice reveal: when its delay ends, it cancels reserveTimer1 and closes
 * the round by passing its dialog to finishRound. It reaches PlayPoint through its parent
 * SecondChoiceTimer and that timer's listener.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

class SecondChoiceDismissTimer extends CountDownTimer {
    final SecondChoiceTimer parent;
    private final Dialog dialog;

    @Override
    public void onFinish() {
        try {
            // reserveTimer1 is the field SecondChoiceTimer stores this timer in; the catch covers
            // a null field.
            parent.listener.playPoint.reserveTimer1.cancel();
        } catch (Exception ignored) {
        }

        // stop/cancel countdown and dismiss dialog window
        parent.listener.playPoint.finishRound(dialog);

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    SecondChoiceDismissTimer(SecondChoiceTimer parent, long millisInFuture, long countDownInterval, Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.dialog = dialog;
    }
}
