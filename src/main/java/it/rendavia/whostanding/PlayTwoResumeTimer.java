package it.rendavia.whostanding;

import android.os.CountDownTimer;

// -----------------------------------------------------------------------
// Countdown timer that enables the buttons again
// and loads the next question
// -----------------------------------------------------------------------
class PlayTwoResumeTimer extends CountDownTimer {

    final PlayTwo owner;

    PlayTwoResumeTimer(PlayTwo owner, long startTime, long interval) {
        super(startTime, interval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {

        // The turn is not switched here. Controls come back for the player named by
        // isPlayerOneTurn.
        this.owner.currentTimer.cancel();

        this.owner.swapPlayerViews(this.owner.isPlayerOneTurn);

        // Enable all buttons again
        this.owner.skipButton.setEnabled(true);
        this.owner.answerButton.setEnabled(true);

        // Clear the letters of the active player
        if (this.owner.isPlayerOneTurn) {
            // Only the active player's letters are cleared, so the other player's boxes stay as
            // they were.
            this.owner.clearPlayerLetters();
        } else {
            this.owner.clearRivalLetters();
        }

        // Controls are re-enabled before the next question loads.
        this.owner.setKeysEnabled(true);
        // Load the next question
        this.owner.loadRandomQuestion();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
