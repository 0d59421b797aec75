package it.rendavia.whostanding;

import android.view.View;
import android.widget.Button;

// -----------------------------------------------------------------------
// Listener that captures the clicking of each button with a letter
// -----------------------------------------------------------------------
class LetterClickListener implements View.OnClickListener {

	final PlayTwo owner;

	LetterClickListener(PlayTwo owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// Find the space where to fill in the letter
		// ... this is done by looking through the answer
		// string for the first underscore.
		Button buttonPressed = (Button) v;

		try {
			// Play a click sound if music is active
			if (this.owner.musicEnabled == 1) {
				this.owner.clickSound.start();
			}
		} catch (Exception e) {

		}

		// Find out which letter was pressed by extracting the button's text
		String letter = buttonPressed.getText().toString();

		// Fills only the first underscore. For example, "C_T" plus "A" becomes "CAT". With no
		// underscore left, the answer is unchanged.
		for (int charIdx = 0; charIdx < this.owner.maskedAnswer.length(); charIdx++) {
			if (this.owner.maskedAnswer.charAt(charIdx) == '_') {
				// Found the place to fill in the letter, so let's replace the
				// first occurrence of an underscore
				this.owner.maskedAnswer = this.owner.maskedAnswer.substring(0, charIdx) + letter
						+ this.owner.maskedAnswer.substring(charIdx + 1);
				// Update the boxes
				this.owner.showMaskedAnswer();
				// Stops after one replacement, so each click fills exactly one box.
				break;
			}
		}

		// Contains the answer passed through by the player for verification
		this.owner.typedAnswer = this.owner.maskedAnswer;

		// If the player filled all boxes, check the answer
		if (this.owner.typedAnswer.contains("_")) {
			// Game will continue as there are still empty fields
		} else {
			// All boxes have been filled, so let's check the answer
			this.owner.checkAnswer();
		}
	}

}
