package it.rendavia.whostanding;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Answer boxes typed with the system keyboard: each letter goes to appendTypedLetter, as a key of
 * the on-screen keyboard does. boxesReady is cleared while the game writes the boxes itself, so
 * those changes are not taken as typed letters.
 */
class LetterWatcher implements TextWatcher {
	final PlayInternet playInternet;

	LetterWatcher(PlayInternet playInternet) {
		this.playInternet = playInternet;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (this.playInternet.boxesReady) {
			String letter = String.valueOf(editable);
			if ((letter.length() > 0) && (!letter.equals(" "))) {
				this.playInternet.appendTypedLetter(this.playInternet.typedAnswer, letter, false);
			}
		}
	}
}
