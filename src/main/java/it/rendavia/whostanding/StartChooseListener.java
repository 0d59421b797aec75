/*
 * Leaves the online game for the Choose screen. It builds an Intent that enables all ten player
 * slots and carries questionHistory and scoreHistory over. It also passes this side's score plus
 * bonusScore, then starts Choose and finishes PlayInternet. leavingToOther is set to true before
 * the launch.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class StartChooseListener implements View.OnClickListener {
    final PlayInternet internet;

    StartChooseListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        try { view.startAnimation(internet.newQuestionAnimation); } catch (Exception e) {}
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}

        // The list is empty; 5000 is only its initial capacity, so iconPlayers is sent empty.
        ArrayList<Integer> list = new ArrayList(5000);

        internet.leavingToOther = true;
        final Intent intent = new Intent(internet, Choose.class);

        intent.putExtra("statePlayer1", true);
        intent.putExtra("statePlayer2", true);
        intent.putExtra("statePlayer3", true);
        intent.putExtra("statePlayer4", true);
        intent.putExtra("statePlayer5", true);
        intent.putExtra("statePlayer6", true);
        intent.putExtra("statePlayer7", true);
        intent.putExtra("statePlayer8", true);
        intent.putExtra("statePlayer9", true);
        intent.putExtra("statePlayer10", true);
        // modeOnline goes as the String "2" here, while ChooseItemListener puts it as an int.
        intent.putExtra("modeOnline", "2");
        intent.putIntegerArrayListExtra("iconPlayers", list);
        intent.putIntegerArrayListExtra("databaseQuestions", internet.questionHistory);
        intent.putIntegerArrayListExtra("databaseScores", internet.scoreHistory);
        intent.putExtra("levelPresent", 0);
        intent.putExtra("countPlayer", 1);
        intent.putExtra("numPlayer", 0);
        intent.putExtra("playerLife", 3);
        intent.putExtra("typeTourney", 0);

        // The server sends scorePlayer1 and the client scorePlayer2, each plus bonusScore. For
        // example, scorePlayer2 120 with bonusScore 30 sends 150.
        if (internet.isServer) {
            intent.putExtra("score", internet.scorePlayer1 + internet.bonusScore);
        }
        else {
            intent.putExtra("score", internet.scorePlayer2 + internet.bonusScore);
        }

        intent.putExtra("countCorrectAnswer", 0);
        internet.startActivity(intent);
        internet.finish();
    }
}
