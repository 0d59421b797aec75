/*
 * Opens the GameMode activity from Start. After the tap animation and the optional click sound, it
 * passes Start's three lists and several counters as extras. It fixes numPlayer at 2, settingGame
 * at 1 and score at 0, then starts GameMode and finishes Start.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class GameModeListener implements OnClickListener {
    GameModeListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View v) {
        try {
            v.startAnimation(start.newQuestionAnimation);
        } catch(final Exception exceptionAnimation) {}
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        final Intent i = new Intent (start, GameMode.class);
        i.putIntegerArrayListExtra("iconPlayers", start.questionsList);
        i.putIntegerArrayListExtra("databaseQuestions", start.answersList);
        i.putIntegerArrayListExtra("databaseScores", start.resultsList);
        i.putExtra("levelPresent", start.questionIndex);
        i.putExtra("countPlayer", start.roundNumber);
        // numPlayer is always 2 here, while ChooseNameListener sends start.correctCount under the
        // same key.
        i.putExtra("numPlayer", 2);
        i.putExtra("playerLife", start.lives);
        i.putExtra("typeTourney", start.wrongCount);
        // settingGame is set to 1 on every tap from this button.
        i.putExtra("settingGame", 1);
        i.putExtra("score", 0);
        start.startActivity(i);
        start.finish();
    }
}
