package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Applies the life lost in PlayPointNextRoundListener, then either ends the game or passes the turn.
 */
class PlayPointNextRoundTimer extends CountDownTimer {
    final PlayPointNextRoundListener listener;

    @Override
    public void onFinish() {
        listener.playPoint.questionTimer.cancel();
        // clearLife gets the count before the decrement, so it clears the slot of the life being
        // lost.
        listener.playPoint.clearLife(listener.playPoint.playerLife);

        // restore invisible panels for answer
        listener.playPoint.skipButton.setVisibility(View.VISIBLE);
        listener.playPoint.answerButton.setVisibility(View.VISIBLE);

        listener.playPoint.setAnswerEnabled(true);

        listener.playPoint.setRivalBackground(false);

        // no more lives for the player, game ended
        listener.playPoint.playerLife = listener.playPoint.playerLife - 1;
        // The decrement comes first, so -1 means the last life was just used. For example,
        // playerLife 0 becomes -1 and the game ends.
        if (listener.playPoint.playerLife == -1) {
            listener.playPoint.endGame();
        } else {

            listener.playPoint.playerOneScore.setVisibility(View.VISIBLE);

            // Boxes are cleared in the colour of the side that just played, before the turn flips.
            if (listener.playPoint.playerOneTurn) {
                listener.playPoint.clearBoxesNormal();
            } else {
                listener.playPoint.clearBoxesRival();
            }

            // switch the turn and load the question
            listener.playPoint.setPlayerOneVisible(true);
            listener.playPoint.playerOneTurn = !listener.playPoint.playerOneTurn;
            listener.playPoint.updateHeader(listener.playPoint.playerOneTurn);
            // Loads the question at questionNumber, which this timer does not change.
            listener.playPoint.loadQuestion(listener.playPoint.questionNumber);

        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    PlayPointNextRoundTimer(PlayPointNextRoundListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }
}
