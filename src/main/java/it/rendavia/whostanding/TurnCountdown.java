/*
 * When its countdown ends, passes the turn without taking a life. It stops questionTimer, restores
 * the player image, answer and skip controls, re-enables answering, clears the rival background,
 * flips playerOneTurn, updates the header and loads the next question.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

class TurnCountdown extends CountDownTimer {
    final PlayPoint playPoint;

    @Override
    public void onFinish() {
        // These steps match the branch of LifeCountdown where the rival still has lives, minus the
        // life loss and the player state flag.
        playPoint.questionTimer.cancel();

        // restore invisible panels for answer
        playPoint.setPlayerOneVisible(true);
        playPoint.playerOneImage.setVisibility(View.VISIBLE);
        playPoint.answerButton.setVisibility(View.VISIBLE);
        playPoint.skipButton.setVisibility(View.VISIBLE);

        playPoint.setAnswerEnabled(true);

        playPoint.setRivalBackground(false);
        // The turn is flipped before updateHeader and nextQuestion, so both see the new side.
        playPoint.playerOneTurn = !playPoint.playerOneTurn;
        playPoint.updateHeader(playPoint.playerOneTurn);

        // load the next question
        playPoint.nextQuestion();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    TurnCountdown(PlayPoint playPoint, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playPoint = playPoint;
    }
}
