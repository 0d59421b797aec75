package it.rendavia.whostanding;

import android.os.CountDownTimer;

// -----------------------------------------------------------------------
// Countdown timer owned by an AnswerTextWatcher
// When this timer ends, checkAnswer() is triggered
// -----------------------------------------------------------------------
class WrongWordCheckTimer extends CountDownTimer {

    final AnswerTextWatcher owner;

    WrongWordCheckTimer(AnswerTextWatcher owner, long startTime, long interval) {
        super(startTime, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {

        // Stops the shared question timer before the answer is checked. Only the end of this
        // countdown matters, so onTick stays empty.
        this.owner.playPoint.questionTimer.cancel();
        // Proceed to check the player's answer
        this.owner.playPoint.checkAnswer();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
