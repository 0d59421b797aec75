package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

// -----------------------------------------------------------------------
// Countdown timer that takes a life from the active player
// and ends the game when no lives are left
// -----------------------------------------------------------------------
class PointCountdownTimer extends CountDownTimer {

    final PlayPoint playPoint;

    PointCountdownTimer(PlayPoint playPoint, long startTime, long interval) {
        super(startTime, interval);
        this.playPoint = playPoint;
    }

    @Override
    public void onFinish() {

        // Stops the question timer before the life is taken, so this finish handles the loss on
        // its own.
        this.playPoint.questionTimer.cancel();
        // Uses playerLife before it is decremented, so it clears the life that is about to be
        // lost.
        this.playPoint.clearLife(this.playPoint.playerLife);

        // Show the answer button
        this.playPoint.answerButton.setVisibility(View.VISIBLE);
        // Show the skip button so a player can skip a question
        this.playPoint.skipButton.setVisibility(View.VISIBLE);
        this.playPoint.setPlayerOneVisible(true);
        // Switch the background back from the rival's
        this.playPoint.setRivalBackground(false);

        // Decrease a life on the currently active player
        this.playPoint.playerLife = this.playPoint.playerLife - 1;

        // Check if current player is completely out of lives
        if (this.playPoint.playerLife == -1) {
            this.playPoint.endGame();

            // Player still has lives, but game is not over yet
        } else {

            // Show the player one score
            this.playPoint.playerOneScore.setVisibility(View.VISIBLE);

            // Boxes are cleared before the turn flips, so they belong to the player who just lost
            // the life.
            if (this.playPoint.playerOneTurn) {
                this.playPoint.clearBoxesNormal();
            } else {
                this.playPoint.clearBoxesRival();
            }

            // Turn on the turn highlight
            this.playPoint.setAnswerEnabled(true);
            // Switch to rival player's turn
            this.playPoint.playerOneTurn = !this.playPoint.playerOneTurn;
            // Update the text in the header
            this.playPoint.updateHeader(this.playPoint.playerOneTurn);
            // Proceed to next turn by progressing the game
            this.playPoint.nextQuestion();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
