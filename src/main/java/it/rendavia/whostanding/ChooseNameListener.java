/*
 * Handles a tap on the Start screen that opens the ChooseName activity. It plays the tap
 * animation, and the click sound when music is on, then copies Start's game state into the Intent
 * extras. Finally it starts ChooseName and finishes Start. Animation and sound failures are
 * swallowed so the tap still navigates.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ChooseNameListener implements OnClickListener {
    ChooseNameListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View v) {
        try {
            // Any exception from the animation is ignored so the rest of the handler still runs.
            v.startAnimation(start.newQuestionAnimation);
        } catch(final Exception exceptionAnimation) {}
        try {
            // The click sound plays only when musicOn is 1; any other value keeps it silent.
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        final Intent i = new Intent (start, ChooseName.class);
        // Ten flags from Start go out under the keys statePlayer1 to statePlayer10, in this fixed
        // order; the receiver reads them back by these keys.
        i.putExtra("statePlayer1", start.matchStarted);
        i.putExtra("statePlayer2", start.roundStarted);
        i.putExtra("statePlayer3", start.answerLocked);
        i.putExtra("statePlayer4", start.hintUsed);
        i.putExtra("statePlayer5", start.timerRunning);
        i.putExtra("statePlayer6", start.scoreSaved);
        i.putExtra("statePlayer7", start.gameOver);
        i.putExtra("statePlayer8", start.soundPlaying);
        i.putExtra("statePlayer9", start.registered);
        i.putExtra("statePlayer10", start.onlineMode);
        // All ten name extras start as empty strings.
        i.putExtra("namePlayer1", "");
        i.putExtra("namePlayer2", "");
        i.putExtra("namePlayer3", "");
        i.putExtra("namePlayer4", "");
        i.putExtra("namePlayer5", "");
        i.putExtra("namePlayer6", "");
        i.putExtra("namePlayer7", "");
        i.putExtra("namePlayer8", "");
        i.putExtra("namePlayer9", "");
        i.putExtra("namePlayer10", "");
        // The three lists of Start are passed under the keys shown, and the receiver reads them
        // back by key.
        i.putIntegerArrayListExtra("iconPlayers", start.questionsList);
        i.putIntegerArrayListExtra("databaseQuestions", start.answersList);
        i.putIntegerArrayListExtra("databaseScores", start.resultsList);
        i.putExtra("levelPresent", start.questionIndex);
        i.putExtra("countPlayer", start.roundNumber);
        i.putExtra("numPlayer", start.correctCount);
        i.putExtra("playerLife", start.lives);
        i.putExtra("typeTourney", start.wrongCount);
        // The score and the correct-answer counter always start at 0 here.
        i.putExtra("score", 0);
        i.putExtra("countCorrectAnswer", 0);
        start.startActivity(i);
        // finish() after startActivity closes Start, so going back from ChooseName does not return
        // to this instance.
        start.finish();
    }
}
