/*
 * Handles a tap on one of the ten player buttons of ChooseName and, if that player is still marked
 * active, passes the whole game state to PlayPoint. The player number comes from the tapped view's
 * tag. It is stored in the activity before it is checked, so ChooseName and its countdown timer
 * see the last tapped number even when the tap is ignored. Every other value is copied as it
 * stands from the activity's fields into Intent extras, and ChooseName is then finished.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ChooseNameClickListener implements View.OnClickListener {
    /**
     * All player flags, names, lists and counters sent to PlayPoint are read from this activity
     * when a tap is accepted.
     */
    final ChooseName activity;
    ChooseNameClickListener(ChooseName activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View aView) {

        // Start button animation
        try {
            // Any failure to animate is swallowed, so the tap still goes on to the checks below.
            aView.startAnimation(activity.newQuestionAnimation);
        } catch (Exception ignored) {}

        // Ignore taps on players that are no longer active
        activity.numPlayer = Integer.valueOf(aView.getTag().toString());
        // The tag must parse as an integer, or Integer.valueOf throws NumberFormatException, which
        // is not caught here. Numbers outside 1 to 10 match no case and fall through to the
        // launch, as does any active player. For example, tag "3" with statePlayer3 false returns
        // early, with no sound and no new screen.
        switch (activity.numPlayer) {
            case 1:
                if (!activity.statePlayer1) return;
                break;
            case 2:
                if (!activity.statePlayer2) return;
                break;
            case 3:
                if (!activity.statePlayer3) return;
                break;
            case 4:
                if (!activity.statePlayer4) return;
                break;
            case 5:
                if (!activity.statePlayer5) return;
                break;
            case 6:
                if (!activity.statePlayer6) return;
                break;
            case 7:
                if (!activity.statePlayer7) return;
                break;
            case 8:
                if (!activity.statePlayer8) return;
                break;
            case 9:
                if (!activity.statePlayer9) return;
                break;
            case 10:
                if (!activity.statePlayer10) return;
                break;
        }

        // Play button sound
        try {
            // The sound plays only when musicCheck is exactly 1, and only after the active check,
            // so ignored taps stay silent.
            if (activity.musicCheck == 1) activity.clickSound.start();
        } catch (Exception ignored) {}

        // Launch game
        Intent myIntent = new Intent(activity, PlayPoint.class);
        myIntent.putExtra("statePlayer1", activity.statePlayer1);
        myIntent.putExtra("statePlayer2", activity.statePlayer2);
        myIntent.putExtra("statePlayer3", activity.statePlayer3);
        myIntent.putExtra("statePlayer4", activity.statePlayer4);
        myIntent.putExtra("statePlayer5", activity.statePlayer5);
        myIntent.putExtra("statePlayer6", activity.statePlayer6);
        myIntent.putExtra("statePlayer7", activity.statePlayer7);
        myIntent.putExtra("statePlayer8", activity.statePlayer8);
        myIntent.putExtra("statePlayer9", activity.statePlayer9);
        myIntent.putExtra("statePlayer10", activity.statePlayer10);
        myIntent.putExtra("namePlayer1", activity.namePlayer1Value);
        myIntent.putExtra("namePlayer2", activity.namePlayer2Value);
        myIntent.putExtra("namePlayer3", activity.namePlayer3Value);
        myIntent.putExtra("namePlayer4", activity.namePlayer4Value);
        myIntent.putExtra("namePlayer5", activity.namePlayer5Value);
        myIntent.putExtra("namePlayer6", activity.namePlayer6Value);
        myIntent.putExtra("namePlayer7", activity.namePlayer7Value);
        myIntent.putExtra("namePlayer8", activity.namePlayer8Value);
        myIntent.putExtra("namePlayer9", activity.namePlayer9Value);
        myIntent.putExtra("namePlayer10", activity.namePlayer10Value);
        myIntent.putIntegerArrayListExtra("iconPlayers", activity.iconPlayers);
        myIntent.putIntegerArrayListExtra("databaseQuestions", activity.databaseQuestions);
        myIntent.putIntegerArrayListExtra("databaseScores", activity.databaseScores);
        myIntent.putExtra("levelPresent", activity.levelPresent);
        myIntent.putExtra("score", activity.score);
        myIntent.putExtra("countPlayer", activity.countPlayer);
        // numPlayer carries the player just tapped, as parsed from the tag above.
        myIntent.putExtra("numPlayer", activity.numPlayer);
        myIntent.putExtra("playerLife", activity.playerLife);
        myIntent.putExtra("typeTourney", activity.typeTourney);
        myIntent.putExtra("countCorrectAnswer", activity.countCorrectAnswer);
        // settingGame is 0 on this path, whereas GameModeMultiListener sends 1 when it opens
        // ChooseMulti.
        int settingGame = 0;
        myIntent.putExtra("settingGame", settingGame);
        activity.startActivity(myIntent);
        // Finishing right after startActivity closes the name screen, so going back from PlayPoint
        // does not return to it.
        activity.finish();
    }
}
