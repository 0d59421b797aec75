/*
 * Skip handler for the play screen. It clears the life icon at the current index, advances the
 * question and hides the skip and answer buttons. It then highlights the boxes, plays the answer
 * animation and the wrong sound, and starts a 1.5-second ResetTimer whose finish restores the
 * screen.
 */
package it.rendavia.whostanding;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final PlayFinal playScreen;

    SkipClickListener(PlayFinal playScreen) {
        this.playScreen = playScreen;
    }

    @Override
    public void onClick(View v) {
        playScreen.setLifeIcon(playScreen.currentIndex, false);
        playScreen.advanceToUnsolved();
        playScreen.skipImageButton.setVisibility(View.INVISIBLE);
        playScreen.answerButton.setVisibility(View.INVISIBLE);
        playScreen.highlightBoxes();

        try {
            playScreen.animateInputs(playScreen.answerAnim);
        } catch (Exception ignored) {
        }

        try {
            if (playScreen.musicOn == 1) playScreen.wrongSound.start();
        } catch (Exception ignored) {
        }

        try {
            // ResetTimer ignores its one-second ticks; only its finish after 1500 ms does any
            // work.
            playScreen.countDownTimer =  new ResetTimer(this, 1500, 1000);
            playScreen.countDownTimer.start();
        } catch (Exception ignored) {
        }
        
    }
}
