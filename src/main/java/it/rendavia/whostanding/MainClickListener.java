/*
 * Home button handler for the play screen: plays the click sound if music is on, cancels the round
 * timer and the countdown timer, then opens Start and finishes the play screen.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class MainClickListener implements View.OnClickListener {
    final PlayFinal playScreen;

    MainClickListener(PlayFinal playScreen) {
        this.playScreen = playScreen;
    }

    @Override
    public void onClick(View v) {

        try {
            if (playScreen.musicOn == 1) playScreen.clickSound.start();
        } catch (Exception ignored) {
        }

        try {
            playScreen.roundTimer.cancel(true);
            playScreen.countDownTimer.cancel();
        } catch (Exception ignored) {
        }

        Intent intent = new Intent(playScreen, Start.class);
        playScreen.startActivity(intent);
        playScreen.finish();
    }
}
