/*
 * Builds PlayFinal's typedAnswer from the letters typed into its answer boxes. Each accepted
 * letter is appended along with the fixed letters of currentWord that follow it, then shown in its
 * box, and highlight and focus move to the next blank through focusIndex. boxesReady works as a
 * lock, cleared while the watcher writes to boxes so that a call caused by those writes is
 * ignored. Once typedAnswer is as long as answerWord, a match calls checkAnswer at once, and a
 * mismatch calls it after a 300 ms WordResetTimer.
 */
package it.rendavia.whostanding;

import android.text.Editable;
import android.text.TextWatcher;

class WordTextWatcher implements TextWatcher {
	/**
	 * Package-visible because WordResetTimer reaches PlayFinal through it.
	 */
	final PlayFinal playFinal;

	WordTextWatcher(PlayFinal playFinal) {
		this.playFinal = playFinal;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Nothing happens until PlayFinal sets boxesReady. The method clears it while working and
		// sets it back before the length check.
		if (this.playFinal.boxesReady) {
			String nuovaLettera = String.valueOf(editable);
			// An empty entry or a single space adds nothing, so clearing a box or writing a space
			// into it does not move the answer forward.
			if ((!nuovaLettera.equals("")) && (!nuovaLettera.equals(" ")) && (nuovaLettera != null)) {
				this.playFinal.boxesReady = false;
				this.playFinal.typedAnswer = (this.playFinal.typedAnswer + nuovaLettera);
				// Keeps the number of the box just typed in, because the loop below may move
				// focusIndex forward.
				int focusIniziale = this.playFinal.focusIndex;
				// Append the fixed letters that follow the typed one, up to the next blank
				for (int i = focusIniziale; i <= this.playFinal.currentWord.length() - 1; i++) {
					// Example: currentWord "C_SA_" with a letter typed at index 1 and focusIndex
					// 2. i=2 'S' and i=3 'A' are appended, focusIndex reaches 4, and i=4 '_' stops
					// the loop.
					String l = String.valueOf(this.playFinal.currentWord.charAt(i));
					if (!l.equals("_")) {
						this.playFinal.typedAnswer = (this.playFinal.typedAnswer + l);
						// focusIndex moves with i, so afterwards it holds the index of the next
						// blank, or the word's length if none is left.
						PlayFinal playFinal11 = this.playFinal;
						playFinal11.focusIndex += 1;
					} else {
						break;
					}
				}
				// focusIniziale is the 1-based number of the filled blank, so the typed letter is
				// written back into box 1 to 12. Any other value writes nothing. In the example it
				// is box 2.
				switch (focusIniziale) {
				case 1:
					this.playFinal.answerBox1.setText(nuovaLettera);
					break;
				case 2:
					this.playFinal.answerBox2.setText(nuovaLettera);
					break;
				case 3:
					this.playFinal.answerBox3.setText(nuovaLettera);
					break;
				case 4:
					this.playFinal.answerBox4.setText(nuovaLettera);
					break;
				case 5:
					this.playFinal.answerBox5.setText(nuovaLettera);
					break;
				case 6:
					this.playFinal.answerBox6.setText(nuovaLettera);
					break;
				case 7:
					this.playFinal.answerBox7.setText(nuovaLettera);
					break;
				case 8:
					this.playFinal.answerBox8.setText(nuovaLettera);
					break;
				case 9:
					this.playFinal.answerBox9.setText(nuovaLettera);
					break;
				case 10:
					this.playFinal.answerBox10.setText(nuovaLettera);
					break;
				case 11:
					this.playFinal.answerBox11.setText(nuovaLettera);
					break;
				case 12:
					this.playFinal.answerBox12.setText(nuovaLettera);
				}
				this.playFinal.resetBoxBackgrounds();

				this.playFinal.hideSpaceBoxes();

				// focusIndex is now the 0-based index of the next blank, so case n highlights box
				// n+1, focuses it when keyboardMode is 1, and moves focusIndex to n+1 for the next
				// entry. In the example, 4 highlights answerBox5 and becomes 5.
				switch (this.playFinal.focusIndex) {
				case 0:
					this.playFinal.answerBox1.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox1.setFocusable(true);
						this.playFinal.answerBox1.requestFocus();
					}
					PlayFinal playFinal1 = this.playFinal;
					playFinal1.focusIndex += 1;
					break;
				case 1:
					this.playFinal.answerBox2.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox2.setFocusable(true);
						this.playFinal.answerBox2.requestFocus();
					}
					PlayFinal playFinal2 = this.playFinal;
					playFinal2.focusIndex += 1;
					break;
				case 2:
					this.playFinal.answerBox3.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox3.setFocusable(true);
						this.playFinal.answerBox3.requestFocus();
					}
					PlayFinal playFinal3 = this.playFinal;
					playFinal3.focusIndex += 1;
					break;
				case 3:
					this.playFinal.answerBox4.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox4.setFocusable(true);
						this.playFinal.answerBox4.requestFocus();
					}
					PlayFinal playFinal4 = this.playFinal;
					playFinal4.focusIndex += 1;
					break;
				case 4:
					this.playFinal.answerBox5.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox5.setFocusable(true);
						this.playFinal.answerBox5.requestFocus();
					}
					PlayFinal playFinal5 = this.playFinal;
					playFinal5.focusIndex += 1;
					break;
				case 5:
					this.playFinal.answerBox6.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox6.setFocusable(true);
						this.playFinal.answerBox6.requestFocus();
					}
					PlayFinal playFinal6 = this.playFinal;
					playFinal6.focusIndex += 1;
					break;
				case 6:
					this.playFinal.answerBox7.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox7.setFocusable(true);
						this.playFinal.answerBox7.requestFocus();
					}
					PlayFinal playFinal7 = this.playFinal;
					playFinal7.focusIndex += 1;
					break;
				case 7:
					this.playFinal.answerBox8.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox8.setFocusable(true);
						this.playFinal.answerBox8.requestFocus();
					}
					PlayFinal playFinal8 = this.playFinal;
					playFinal8.focusIndex += 1;
					break;
				case 8:
					this.playFinal.answerBox9.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox9.setFocusable(true);
						this.playFinal.answerBox9.requestFocus();
					}
					PlayFinal playFinal9 = this.playFinal;
					playFinal9.focusIndex += 1;
					break;
				case 9:
					this.playFinal.answerBox10.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox10.setFocusable(true);
						this.playFinal.answerBox10.requestFocus();
					}
					PlayFinal playFinal10 = this.playFinal;
					playFinal10.focusIndex += 1;
					break;
				case 10:
					this.playFinal.answerBox11.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox11.setFocusable(true);
						this.playFinal.answerBox11.requestFocus();
					}
					PlayFinal playFinal11 = this.playFinal;
					playFinal11.focusIndex += 1;
					break;
				case 11:
					this.playFinal.answerBox12.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox12.setFocusable(true);
						this.playFinal.answerBox12.requestFocus();
					}
					PlayFinal playFinal12 = this.playFinal;
					playFinal12.focusIndex += 1;
					break;
				// There is no thirteenth box, so index 12 highlights answerBox12 again and
				// focusIndex still goes up to 13.
				case 12:
					this.playFinal.answerBox12.setBackgroundResource(R.drawable.back_word_sel);
					if (this.playFinal.keyboardMode == 1) {
						this.playFinal.answerBox12.setFocusable(true);
						this.playFinal.answerBox12.requestFocus();
					}
					PlayFinal playFinal13 = this.playFinal;
					playFinal13.focusIndex += 1;
				}
				this.playFinal.boxesReady = true;
				// Only a full-length answer is judged. Because the fixed letters count toward the
				// length, typing the last blank can complete the word.
				if (this.playFinal.answerWord.length() == this.playFinal.typedAnswer.length())
					if (this.playFinal.answerWord.equals(this.playFinal.typedAnswer))
						this.playFinal.checkAnswer();
					else
						try {
							// A wrong full answer is still passed to checkAnswer, but 300 ms later
							// and through countDownTimer. If the timer fails to start, it is not
							// checked.
							this.playFinal.countDownTimer = new WordResetTimer(this, 300L, 1000L);
							this.playFinal.countDownTimer.start();
						} catch (Exception e) {
						}
			}
		}
	}
}
