package it.rendavia.whostanding;

import android.view.View;
import android.widget.Button;

/**
 * On-screen letter key. It writes the pressed letter into the first '_' of maskedAnswer.
 */
class LetterButtonListener implements View.OnClickListener {
    final PlayPoint playPoint;

    @Override
    public void onClick(View view) {
        try {
            if (playPoint.musicEnabled == 1) {
                playPoint.soundClick.start();
            }
        } catch (Exception ignored) {
        }

        // store the typed letter...
        String letter = ((Button) view).getText().toString();
        // ...and put it in the first free box
        for (int t = 0; t < playPoint.maskedAnswer.length(); t++) {
            // Only the first underscore is replaced. For example, "C_T_" plus A gives "CAT_". With
            // no underscore left, nothing changes.
            if (playPoint.maskedAnswer.charAt(t) == '_') {
                playPoint.maskedAnswer = playPoint.maskedAnswer.substring(0, t) + letter + playPoint.maskedAnswer.substring(t + 1);

                // ...and refresh the masked word
                playPoint.setupAnswerBoxes();
                break;
            }
        }

        // assign to typedAnswer the maskedWord(who has already replaced
        // all underscores by letters)
        playPoint.typedAnswer = playPoint.maskedAnswer;

        // if there is no more space
        if (!playPoint.typedAnswer.contains("_")) {

            // The check runs only when no '_' remains, i.e. every blank holds a letter.
            playPoint.checkAnswer();
        }

    }

    LetterButtonListener(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }
}
