package it.rendavia.whostanding;

import android.view.View;

/**
 * Delete key.
 */
class OptionClickListener implements View.OnClickListener {
    final PlayInternet internet;

    OptionClickListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        // -1 means no letter is selected, so nothing is deleted; the click sound still plays.
        if (internet.cursorPosition != -1) {
            internet.deleteLetter(internet.typedAnswer, false);
        }
    }
}
