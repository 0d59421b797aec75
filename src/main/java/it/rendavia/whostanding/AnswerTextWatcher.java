/*
 * Handles text typed into PlayPoint's answer field, with all state read and changed in place on
 * the shared PlayPoint. Each accepted change appends the field's text to typedAnswer and copies
 * any fixed characters of maskedAnswer that follow the cursor. It then writes the input into the
 * box at the old cursor, repaints the boxes, highlights the next free box and advances
 * cursorPosition. suppressWatcher gates entry: a change is handled only while it is true, and it
 * is false during handling. Once typedAnswer reaches answerWord's length, an exact match calls
 * checkAnswer and a mismatch starts a WrongWordCheckTimer.
 */
package it.rendavia.whostanding;

import android.text.Editable;
import android.text.TextWatcher;

class AnswerTextWatcher implements TextWatcher {
    final PlayPoint playPoint;

    AnswerTextWatcher(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Entry runs only while suppressWatcher is true, and it is cleared at once. If a setText
        // call below re-enters this method, it returns here because the flag is still false. The
        // flag is set back to true near the end.
        if (playPoint.suppressWatcher) {
            playPoint.suppressWatcher = false;
        } else return;
        // //////////////////////////////////////////
        // MAIN METHOD TO PROCESS THE USER INPUT
        // //////////////////////////////////////////
        String input = String.valueOf(s);
        // do not accept empty strings, blanks or nulls
        if ("".equals(input) || " ".equals(input) || input == null) {
            // Re-arm before leaving, since the flag was cleared above; otherwise every later
            // change would return at the first check.
            playPoint.suppressWatcher = true;
            return;
        }

        // The whole current text of the field is taken as the input and appended.
        playPoint.typedAnswer = playPoint.typedAnswer + input;

        // append the following fixed chars until the next masked char
        int startPosition = playPoint.cursorPosition;
        // Walks maskedAnswer from the cursor, copying each non-underscore character into
        // typedAnswer and moving cursorPosition past it, until the next underscore or the end of
        // the mask. Example: maskedAnswer "_-_", cursorPosition 1, input "A": typedAnswer becomes
        // "A", then index 1 '-' is appended for "A-" and the cursor becomes 2; index 2 is '_', so
        // the loop stops.
        int t2 = startPosition;
        while (t2 <= playPoint.maskedAnswer.length() - 1) {
            String ch = String.valueOf(playPoint.maskedAnswer.charAt(t2));
            if (ch.equals("_"))
                break;
            // otherwise, append and (!) increment the current cursor position
            playPoint.typedAnswer = playPoint.typedAnswer + ch;
            playPoint.cursorPosition++;
            t2++;
        }
        // Boxes are numbered from 1, and startPosition is the cursor before fixed characters were
        // skipped, so input typed at cursor 1 lands in answerBox1; a value outside 1 to 12 writes
        // into no box.
        switch (startPosition) {
            case 1:
                // fill the first field with input value
                playPoint.answerBox1.setText(input);
                break;
            case 2:
                playPoint.answerBox2.setText(input);
                break;
            case 3:
                playPoint.answerBox3.setText(input);
                break;
            case 4:
                playPoint.answerBox4.setText(input);
                break;
            case 5:
                playPoint.answerBox5.setText(input);
                break;
            case 6:
                playPoint.answerBox6.setText(input);
                break;
            case 7:
                playPoint.answerBox7.setText(input);
                break;
            case 8:
                playPoint.answerBox8.setText(input);
                break;
            case 9:
                playPoint.answerBox9.setText(input);
                break;
            case 10:
                playPoint.answerBox10.setText(input);
                break;
            case 11:
                playPoint.answerBox11.setText(input);
                break;
            case 12:
                playPoint.answerBox12.setText(input);
                break;
        }
        // recolor the box depending on who is answering
        if (playPoint.playerOneTurn) {
            // Every box is repainted in the colours of whoever is answering before one is
            // highlighted below, and boxes standing for spaces are then hidden.
            playPoint.showNormalBoxes();
        } else {
            playPoint.showRivalBoxes();
        }
        playPoint.hideSpaceBoxes();

        // highlight the box at the cursor position and move the cursor on
        switch (playPoint.cursorPosition) {
            case 0:
                playPoint.answerBox1
                        .setBackgroundResource(R.drawable.back_word_sel);
                // Focus moves only when useKeyboard is 1; otherwise only the background changes.
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox1.setFocusable(true);
                    playPoint.answerBox1.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 1:
                playPoint.answerBox2
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox2.setFocusable(true);
                    playPoint.answerBox2.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 2:
                playPoint.answerBox3
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox3.setFocusable(true);
                    playPoint.answerBox3.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 3:
                playPoint.answerBox4
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox4.setFocusable(true);
                    playPoint.answerBox4.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 4:
                playPoint.answerBox5
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox5.setFocusable(true);
                    playPoint.answerBox5.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 5:
                playPoint.answerBox6
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox6.setFocusable(true);
                    playPoint.answerBox6.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 6:
                playPoint.answerBox7
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox7.setFocusable(true);
                    playPoint.answerBox7.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 7:
                playPoint.answerBox8
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox8.setFocusable(true);
                    playPoint.answerBox8.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 8:
                playPoint.answerBox9
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox9.setFocusable(true);
                    playPoint.answerBox9.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 9:
                playPoint.answerBox10
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox10.setFocusable(true);
                    playPoint.answerBox10.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 10:
                playPoint.answerBox11
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox11.setFocusable(true);
                    playPoint.answerBox11.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 11:
                playPoint.answerBox12
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox12.setFocusable(true);
                    playPoint.answerBox12.requestFocus();
                }
                playPoint.cursorPosition++;
                break;
            case 12:
                playPoint.answerBox12
                        .setBackgroundResource(R.drawable.back_word_sel);
                if (playPoint.useKeyboard == 1) {
                    playPoint.answerBox12.setFocusable(true);
                    playPoint.answerBox12.requestFocus();
                }
                playPoint.cursorPosition++;
                break;

        }
        // Re-armed only after every setText call above, so the next input is processed, and before
        // the answer check runs.
        playPoint.suppressWatcher = true;
        // if the word is just complete
        if (playPoint.answerWord.length() == playPoint.typedAnswer
                .length()) {
            // if the word is correct...
            if (playPoint.answerWord
                    .equals(playPoint.typedAnswer)) {
                // Only an exact, case-sensitive match (String.equals) reaches checkAnswer.
                playPoint.checkAnswer();
            } else {
                // else, start the timer to give user time to see the
                // message
                try {
                    // A wrong full-length word starts WrongWordCheckTimer with a 300 ms delay. It is kept
                    // in questionTimer so other handlers can cancel it.
                    playPoint.questionTimer = new WrongWordCheckTimer(this, 300, 1000);
                    // An exception while creating or starting the timer is swallowed, and then no
                    // check is scheduled.
                    playPoint.questionTimer.start();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Only afterTextChanged does any work; TextWatcher requires this callback and onTextChanged,
     * and both are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
