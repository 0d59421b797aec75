/*
 * Plays the play screen's new-question animation on the tapped view, ignoring any failure, then
 * has the play screen check the answer.
 */
package it.rendavia.whostanding;

import android.view.View;

class AnswerClickListener implements View.OnClickListener {
    final PlayFinal playScreen;

    AnswerClickListener(PlayFinal playScreen) {
        this.playScreen = playScreen;
    }

    @Override
    public void onClick(View v) {

        try {
            v.startAnimation(playScreen.newQuestionAnim);
        } catch (Exception ignored) {
        }

        playScreen.checkAnswer();
    }
}
