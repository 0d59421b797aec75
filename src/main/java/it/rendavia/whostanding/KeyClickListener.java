/*
 * Letter-key handler for the word-entry boxes. After an optional click sound it writes the
 * button's text into the first '_' slot of the play screen's current word and redraws. Once no
 * blank remains, it submits the word for checking.
 */
package it.rendavia.whostanding;

import android.view.View;
import android.widget.Button;

class KeyClickListener implements View.OnClickListener {

    final PlayFinal playScreen;

    KeyClickListener(PlayFinal playScreen) {
        this.playScreen = playScreen;
    }

    @Override
    public void onClick(View v) {
        try {
            if (playScreen.musicOn == 1) playScreen.clickSound.start();
        } catch (Exception ignored) {
        }
        Button b = (Button) v;
        String input = b.getText().toString();
        // fill the first empty slot with the pressed letter
        for (int i = 0; i < playScreen.currentWord.length(); i++) {
            if (playScreen.currentWord.charAt(i) == '_') {
                playScreen.currentWord = playScreen.currentWord.substring(0, i) + input
                        + playScreen.currentWord.substring(i + 1);
                playScreen.showWordBoxes();
                break;
            }
        }
        // typedAnswer is updated even when no blank was found, so a full word is checked again on
        // every further key press.
        playScreen.typedAnswer = playScreen.currentWord;
        if (!playScreen.typedAnswer.contains("_")) {
            playScreen.checkAnswer();
        }
    }
}
