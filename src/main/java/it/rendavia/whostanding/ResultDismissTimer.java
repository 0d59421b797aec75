/*
 * Last step of the prize reveal. When AnswerCountdown's 5000 ms run out, this calls
 * updateScoreAndStartTimer and closes the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

class ResultDismissTimer extends CountDownTimer {
    final AnswerCountdown parent;
    private final Dialog dialog;

    ResultDismissTimer(final AnswerCountdown parent, final long millisInFuture, final long countDownInterval, final Dialog dialog) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // PlayInternet is reached through AnswerCountdown and then SecondScoreClickListener.
        // resultTimer holds this timer, so the call cancels the timer itself.
        try { parent.parent.internet.resultTimer.cancel(); } catch (Exception e) {}
        parent.parent.internet.updateScoreAndStartTimer();
        dialog.dismiss();
    }

    @Override
    public void onTick(long tickInterval) {
    }
}
