/*
 * Backspace handler for the word-entry boxes: after an optional click sound it blanks one letter
 * of the play screen's current word and redraws the boxes.
 */
package it.rendavia.whostanding;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final PlayFinal playScreen;

	CancelClickListener(PlayFinal playScreen) {
		this.playScreen = playScreen;
	}

	@Override
	public void onClick(View v) {
		int i;
		try {
			if (playScreen.musicOn == 1) playScreen.clickSound.start();
		} catch (Exception ignored) {
		}

		// clear the last filled slot before the focus position
		if (playScreen.focusIndex != -1) {
			// Scans left from focusIndex - 2 to the nearest '_' slot in baseWord, blanks that slot
			// in currentWord and moves focus there.
			for (i = playScreen.focusIndex - 2; i >= 0; i--) {
				String character = String.valueOf(playScreen.baseWord.charAt(i));
				if (character.equals("_")) {
					playScreen.currentWord = playScreen.currentWord.substring(0, i) + "_"
							+ playScreen.currentWord.substring(i + 1);
					playScreen.focusIndex = i;
					break;
				}
			}
			playScreen.showWordBoxes();
		}
	}
}
