package it.rendavia.whostanding;

import android.view.View;

// -----------------------------------------------------------------------
// Button that erases a letter
// -----------------------------------------------------------------------
class UndoLetterClickListener implements View.OnClickListener {

	final PlayTwo owner;

	UndoLetterClickListener(PlayTwo owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		try {
			// Play a click sound if music is active
			if (this.owner.musicEnabled == 1) {
				this.owner.clickSound.start();
			}
		} catch (Exception e) {

		}

		// Nothing to undo while filledCount is -1
		if (this.owner.filledCount == -1) {

		} else {
			// Search the backup text backwards for a position that was
			// originally an underscore and blank it again in the
			// current answer
			for (int j = this.owner.filledCount - 2; j >= 0; j--) {
				// The search starts two below filledCount, so filledCount 5 starts at index 3.
				// Only positions that were underscores in the backup are blanked, so fixed letters
				// are never removed.
				if (String.valueOf(this.owner.maskedAnswerBackup.charAt(j)).equals("_")) {
					this.owner.maskedAnswer = this.owner.maskedAnswer.substring(0, j) + "_"
							+ owner.maskedAnswer.substring(j + 1);

					// Remember the position where the letter was deleted
					this.owner.filledCount = j;
					// No need to browse any further
					break;
				}
			}
			// Update the boxes
			this.owner.showMaskedAnswer();
		}
	}

}
