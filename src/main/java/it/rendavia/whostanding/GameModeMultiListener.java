/*
 * Starts a new game on ChooseMulti from GameMode, with every player active, only player 1 enabled,
 * two players counted and the score counters reset. Lists, level, lives and tourney type are
 * carried over from GameMode's fields, and GameMode is finished once the new screen starts.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class GameModeMultiListener implements View.OnClickListener {
    final GameMode activity;
    GameModeMultiListener(GameMode activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Animation
        try {
            // A failed animation is ignored, so the game still starts.
            v.startAnimation(activity.clickAnimation);
        } catch (Exception ignored) {}
        // Play sound
        try {
            // The sound plays only when musicCheck equals 1, and any failure to play it is
            // swallowed.
            if (activity.musicCheck == 1) activity.clickSound.start();
        } catch (Exception ignored) {}
        Intent myIntent = new Intent(activity, ChooseMulti.class);
        // All ten players start active, but only player 1 has disabledPlayer set to false; players
        // 2 to 10 are marked disabled.
        myIntent.putExtra("statePlayer1", true);
        myIntent.putExtra("statePlayer2", true);
        myIntent.putExtra("statePlayer3", true);
        myIntent.putExtra("statePlayer4", true);
        myIntent.putExtra("statePlayer5", true);
        myIntent.putExtra("statePlayer6", true);
        myIntent.putExtra("statePlayer7", true);
        myIntent.putExtra("statePlayer8", true);
        myIntent.putExtra("statePlayer9", true);
        myIntent.putExtra("statePlayer10", true);
        myIntent.putExtra("disabledPlayer1",  false);
        myIntent.putExtra("disabledPlayer2",  true);
        myIntent.putExtra("disabledPlayer3",  true);
        myIntent.putExtra("disabledPlayer4",  true);
        myIntent.putExtra("disabledPlayer5",  true);
        myIntent.putExtra("disabledPlayer6",  true);
        myIntent.putExtra("disabledPlayer7",  true);
        myIntent.putExtra("disabledPlayer8",  true);
        myIntent.putExtra("disabledPlayer9",  true);
        myIntent.putExtra("disabledPlayer10",  true);
        myIntent.putIntegerArrayListExtra("iconPlayers", activity.iconPlayers);
        myIntent.putIntegerArrayListExtra("databaseQuestions", activity.databaseQuestions);
        myIntent.putIntegerArrayListExtra("databaseScores", activity.databaseScores);
        myIntent.putExtra("levelPresent", activity.levelPresent);
        // Settings and start
        int countPlayer = 2;
        int numPlayer = 2;
        int settingGame = 1;
        myIntent.putExtra("countPlayer", countPlayer);
        myIntent.putExtra("numPlayer", numPlayer);
        myIntent.putExtra("playerLife", activity.playerLife);
        myIntent.putExtra("typeTourney", activity.typeTourney);
        myIntent.putExtra("settingGame", settingGame);

        // A fresh game starts with the score and the correct-answer count both at 0.
        int score = 0;
        int countCorrectAnswer = 0;
        myIntent.putExtra("score", score);
        myIntent.putExtra("countCorrectAnswer", countCorrectAnswer);
        activity.startActivity(myIntent);
        activity.finish();
    }
}
