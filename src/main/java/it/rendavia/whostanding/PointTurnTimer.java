package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

// -----------------------------------------------------------------------
// Countdown timer that ends the current turn in point mode
// and passes the turn to the other player
// -----------------------------------------------------------------------
class PointTurnTimer extends CountDownTimer {

    final PlayPoint playPoint;

    PointTurnTimer(PlayPoint playPoint, long startTime, long interval) {
        super(startTime, interval);
        this.playPoint = playPoint;
    }

    @Override
    public void onFinish() {

        // Stops the question timer first, so the turn handover below runs without that timer still
        // counting.
        this.playPoint.questionTimer.cancel();

        // Show player one's image
        this.playPoint.playerOneImage.setVisibility(View.VISIBLE);
        // Hide the answer button
        this.playPoint.answerButton.setVisibility(View.INVISIBLE);
        // Hide the skip button
        this.playPoint.skipButton.setVisibility(View.INVISIBLE);
        // Together with the calls around it, this sets the screen to show the rival's turn while
        // the next question loads.
        this.playPoint.setPlayerOneVisible(false);
        // Switch the background to the rival's
        this.playPoint.setRivalBackground(true);

        // Clear the answer boxes
        if (this.playPoint.playerOneTurn) {
            // Boxes are cleared before the flag flips, so this still picks the boxes of the player
            // whose turn is ending.
            this.playPoint.clearBoxesNormal();
        } else {
            this.playPoint.clearBoxesRival();
        }

        // Turn off the turn highlight
        this.playPoint.setAnswerEnabled(false);
        // Hide the player one score
        this.playPoint.playerOneScore.setVisibility(View.GONE);

        // Switch the flag to decide whose turn it is
        this.playPoint.playerOneTurn = !this.playPoint.playerOneTurn;

        // Proceed to next turn by progressing the game
        this.playPoint.nextQuestion();

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
