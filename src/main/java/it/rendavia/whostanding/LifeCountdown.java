/*
 * When its countdown ends, takes one life from the rival and decides whether the game goes on. It
 * cancels questionTimer, clears the rival's current life slot, decrements rivalLife, animates the
 * new count and sets the state flag of player numPlayer to false. At zero lives it opens the score
 * window with the choose-prize and close strings. Otherwise it restores the answer controls, flips
 * the turn, updates the header and loads the next question.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

class LifeCountdown extends CountDownTimer {
    final PlayPoint playPoint;

    LifeCountdown(PlayPoint playPoint, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.playPoint = playPoint;
    }

    @Override
    public void onFinish() {

        // stop the timer of the current question
        playPoint.questionTimer.cancel();

        // remove the lost life of the rival
        playPoint.clearLife(playPoint.rivalLife);
        // clearLife gets the count before the decrement and animateLife the count after it; with
        // rivalLife 2, slot 2 is cleared and 1 is animated.
        playPoint.rivalLife = playPoint.rivalLife - 1;
        playPoint.animateLife(playPoint.rivalLife, 0);

        // Only numPlayer values 1 to 10 have a flag; any other value changes none.
        switch (playPoint.numPlayer) {
            case 1:
                playPoint.statePlayer1 = false;
                break;
            case 2:
                playPoint.statePlayer2 = false;
                break;
            case 3:
                playPoint.statePlayer3 = false;
                break;
            case 4:
                playPoint.statePlayer4 = false;
                break;
            case 5:
                playPoint.statePlayer5 = false;
                break;
            case 6:
                playPoint.statePlayer6 = false;
                break;
            case 7:
                playPoint.statePlayer7 = false;
                break;
            case 8:
                playPoint.statePlayer8 = false;
                break;
            case 9:
                playPoint.statePlayer9 = false;
                break;
            case 10:
                playPoint.statePlayer10 = false;
                break;
        }

        // check whether the rivals have no lives left
        if (playPoint.rivalLife == 0) {

            // then declare winner
            final String s;
            s = playPoint.getString(R.string.play_choose_prize);
            final String s1;
            s1 = playPoint.getString(R.string.play_close);
            // rivalLife is tested right after the decrement, so a rival with one life left reaches
            // 0 here and the score window opens instead of a new question.
            playPoint.windowScore(playPoint.activity, s, s1);
        }

        // else the game goes on with the next question
        else {

            // restore invisible panels for answer
            playPoint.setPlayerOneVisible(true);
            playPoint.playerOneImage.setVisibility(View.VISIBLE);
            playPoint.answerButton.setVisibility(View.VISIBLE);
            playPoint.skipButton.setVisibility(View.VISIBLE);

            playPoint.setAnswerEnabled(true);

            playPoint.setRivalBackground(false);

            // switch the turn
            playPoint.playerOneTurn = !playPoint.playerOneTurn;
            // The turn is flipped before updateHeader and nextQuestion, so both see the new side.
            playPoint.updateHeader(playPoint.playerOneTurn);

            playPoint.nextQuestion();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
