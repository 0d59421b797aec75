package it.rendavia.whostanding;

import android.view.View;

/**
 * Handles the player losing a life. It plays the wrong sound and animates the life, while
 * PlayPointNextRoundTimer applies the loss 2 s later.
 */
class PlayPointNextRoundListener implements View.OnClickListener {
    final PlayPoint playPoint;

    @Override
    public void onClick(View view) {
        playPoint.correctAnswers = 0;
        // Loading and the question timer are stopped before questionTimer is replaced below.
        try {
            // cancel previous loading operations, if any
            playPoint.loadTask.cancel(true);
            playPoint.questionTimer.cancel();
        } catch (Exception ignored) {
        }
        // If hintUsed is set, it is cleared and the fields are filled with answerWord. Otherwise
        // it is set only while the rival still has lives.
        if (playPoint.hintUsed) {
            // fill the field
            playPoint.hintUsed = false;

            playPoint.fillAnswerFields(playPoint.answerWord);

        } else {
            if (playPoint.rivalLife != 0) {
                playPoint.hintUsed = true;
            } else {
                playPoint.hintUsed = false;
            }
        }


        playPoint.skipButton.setVisibility(View.INVISIBLE);

        playPoint.answerButton.setVisibility(View.INVISIBLE);

        playPoint.setAnswerEnabled(false);

        playPoint.selectBoxes();
        try {
            playPoint.animateBoxes(playPoint.answersAnim);

        } catch (Exception ignored) {
        }
        try {
            if (playPoint.musicEnabled == 1) {
                playPoint.soundWrong.start();
            }
        } catch (Exception ignored) {
        }
        playPoint.animateLife(playPoint.playerLife, 2);
        // The life is taken only in PlayPointNextRoundTimer, 2 s later, so the drop follows the animation.
        try {
            // start a timer, in order to show the lost life AFTER the animation
            playPoint.questionTimer = new PlayPointNextRoundTimer(this, 2000, 1000);
            playPoint.questionTimer.start();
        } catch (Exception ignored) {
        }
    }

    PlayPointNextRoundListener(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }
}
