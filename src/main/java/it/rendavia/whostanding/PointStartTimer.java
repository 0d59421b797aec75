package it.rendavia.whostanding;

import android.os.CountDownTimer;

// -----------------------------------------------------------------------
// Countdown timer that cancels the question timer and advances the turn
// -----------------------------------------------------------------------
class PointStartTimer extends CountDownTimer {

    final PlayPoint playPoint;

    PointStartTimer(PlayPoint playPoint, long startTime, long interval) {
        super(startTime, interval);
        this.playPoint = playPoint;
    }

    @Override
    public void onFinish() {

        // The question timer is stopped before advanceTurn runs. Only the finish matters, so the
        // tick callback is unused.
        this.playPoint.questionTimer.cancel();
        // Advance the turn
        this.playPoint.advanceTurn();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
