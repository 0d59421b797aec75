/*
 * Turns each typed character into the next answer box of the game screen. It appends the character
 * to typedAnswer, copies any revealed characters that follow from maskedAnswer, writes the
 * character into its box, restyles the boxes and highlights the next one. filledCount, held by the
 * game activity, carries the box position between calls, and boxesUpdating guards against
 * re-entry. Once typedAnswer reaches the answer's length, the answer is checked at once on a
 * match, or after a short delay through AnswerCheckTimer otherwise.
 */
package it.rendavia.whostanding;

import android.text.Editable;
import android.text.TextWatcher;

// fills the letter boxes as the player types
class WordInputWatcher implements TextWatcher
{
	/**
	 * The game screen whose answer strings, letter boxes, counters and flags this watcher reads
	 * and changes.
	 */
	final PlayTwo playTwo;

	WordInputWatcher(final PlayTwo playTwo)
	{
		this.playTwo = playTwo;
	}

	public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
	}

	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	public void afterTextChanged(final Editable s)
	{
		// each time a letter is typed
		// the characters can be some of pre-filled ones
		// without the user to see it

		if (playTwo.boxesUpdating)
		{
			// get the entered letter
			String chosenLetter = String.valueOf(s);

			// Empty text and a lone space are ignored, so they never add to the typed answer.
			if (!chosenLetter.equals("") && !chosenLetter.equals(" ") && chosenLetter != null)
			{
				// disable on elaboration
				playTwo.boxesUpdating = false;

				// The guard stays off for the rest of this pass, so text changes set off while the
				// boxes are updated are not processed; it is set back further down.
				playTwo.typedAnswer = playTwo.typedAnswer + chosenLetter;
				// Captured before the loop advances filledCount: it is the 1-based number of the
				// box that was highlighted and now receives the typed character.
				int counterCurrent = playTwo.filledCount;

				// Copies the revealed characters after the typed position up to the next
				// underscore, so typedAnswer stays aligned with the full answer. Example:
				// maskedAnswer _A_E for CAKE with box 1 highlighted (filledCount 1); typing C
				// makes typedAnswer CA and filledCount 2.
				for (int p = playTwo.filledCount; p <= playTwo.maskedAnswer.length() - 1; p++)
				{
					final String currentLetter = String.valueOf(playTwo.maskedAnswer.charAt(p));
					if (currentLetter.equals("_"))
					{
						break;
					}
					else
					{
						playTwo.typedAnswer = playTwo.typedAnswer + currentLetter;
						playTwo.filledCount = playTwo.filledCount + 1;
					}
				}

				// load letter to box
				switch (counterCurrent)
				{
				// Only values 1 to 12 name a box; 0 or anything larger writes nothing.
				case 1:
					playTwo.letterBox1.setText(chosenLetter);
					break;
				case 2:
					playTwo.letterBox2.setText(chosenLetter);
					break;
				case 3:
					playTwo.letterBox3.setText(chosenLetter);
					break;
				case 4:
					playTwo.letterBox4.setText(chosenLetter);
					break;
				case 5:
					playTwo.letterBox5.setText(chosenLetter);
					break;
				case 6:
					playTwo.letterBox6.setText(chosenLetter);
					break;
				case 7:
					playTwo.letterBox7.setText(chosenLetter);
					break;
				case 8:
					playTwo.letterBox8.setText(chosenLetter);
					break;
				case 9:
					playTwo.letterBox9.setText(chosenLetter);
					break;
				case 10:
					playTwo.letterBox10.setText(chosenLetter);
					break;
				case 11:
					playTwo.letterBox11.setText(chosenLetter);
					break;
				case 12:
					playTwo.letterBox12.setText(chosenLetter);
					break;

				}

				// reset boxes appearance
				if (playTwo.isPlayerOneTurn)
				{
					// Styling depends on the turn: resetLetterStyles on player one's turn,
					// applyRivalLetterStyles otherwise, both before the next box is highlighted.
					playTwo.resetLetterStyles();
				}
				else
				{
					playTwo.applyRivalLetterStyles();
				}

				// make a small space form non-visible character
				playTwo.hideSpaceBoxes();

				// Highlights box filledCount + 1 and moves filledCount past it. Continuing the
				// example, filledCount 2 highlights box 3 and becomes 3; typing K then copies E,
				// making typedAnswer CAKE.
				switch (playTwo.filledCount)
				{
				case 0:
					playTwo.letterBox1.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox1.setFocusable(true);
						playTwo.letterBox1.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 1:
					playTwo.letterBox2.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox2.setFocusable(true);
						playTwo.letterBox2.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 2:
					playTwo.letterBox3.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox3.setFocusable(true);
						playTwo.letterBox3.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 3:
					playTwo.letterBox4.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox4.setFocusable(true);
						playTwo.letterBox4.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 4:
					playTwo.letterBox5.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox5.setFocusable(true);
						playTwo.letterBox5.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 5:
					playTwo.letterBox6.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox6.setFocusable(true);
						playTwo.letterBox6.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 6:
					playTwo.letterBox7.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox7.setFocusable(true);
						playTwo.letterBox7.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 7:
					playTwo.letterBox8.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox8.setFocusable(true);
						playTwo.letterBox8.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 8:
					playTwo.letterBox9.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox9.setFocusable(true);
						playTwo.letterBox9.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 9:
					playTwo.letterBox10.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox10.setFocusable(true);
						playTwo.letterBox10.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 10:
					playTwo.letterBox11.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox11.setFocusable(true);
						playTwo.letterBox11.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				case 11:
					playTwo.letterBox12.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox12.setFocusable(true);
						playTwo.letterBox12.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				// There is no thirteenth box, so a count of 12 highlights box 12 again while the
				// count still advances.
				case 12:
					playTwo.letterBox12.setBackgroundResource(R.drawable.back_word_sel);
					if (playTwo.keyboardMode == 1) // enable current
					{
						playTwo.letterBox12.setFocusable(true);
						playTwo.letterBox12.requestFocus();
					}
					playTwo.filledCount = playTwo.filledCount + 1;
					break;
				}

				// The guard is restored before the answer check, so later input is handled again.
				playTwo.boxesUpdating = true;

				// The check runs only when typedAnswer has exactly as many characters as
				// answerText; any other length waits for more input.
				if (playTwo.answerText.length() == playTwo.typedAnswer.length())
				{
					// A match calls checkAnswer at once; a mismatch goes to AnswerCheckTimer,
					// whose onFinish cancels currentTimer and then calls checkAnswer.
					if (playTwo.answerText.equals(playTwo.typedAnswer))
					{
						// forced right
						playTwo.checkAnswer();
					}
					else
					{
						// The 1000 ms interval is longer than the 300 ms total, so onFinish fires
						// once after 300 ms; the timer is kept in currentTimer so it can be
						// cancelled.
						try
						{
							// add a delay to check for right answer
							playTwo.currentTimer = new AnswerCheckTimer(WordInputWatcher.this, 300, 1000).start();

						}
						catch (final Exception e)
						{
						}
					}
				}
			}
		}
	}
}
