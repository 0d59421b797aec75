/*
 * Keyboard key handler: plays the click sound when musicOn is 1, then appends the key's letter to
 * typedAnswer.
 */
package it.rendavia.whostanding;

import android.view.View;
import android.widget.Button;

class ButtonAnswerListener implements View.OnClickListener {
    final PlayInternet internet;

    ButtonAnswerListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        // The clicked view must be a Button, since its label is the letter passed on with false as
        // the last argument.
        final String letter = ((Button) view).getText().toString();
        internet.appendTypedLetter(internet.typedAnswer, letter, false);
    }
}
