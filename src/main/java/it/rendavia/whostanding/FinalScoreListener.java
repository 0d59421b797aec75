/*
 * Click handler that opens PlayFinal with three extras: askedQuestions as databaseQuestions, the
 * score fixed at construction, and playerOneImageName as imgPlayer. It then finishes PlayPoint,
 * which leaves the back stack.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class FinalScoreListener implements View.OnClickListener {
    final PlayPoint playPoint;
    private final int score;

    @Override
    public void onClick(View v) {
        Intent i = new Intent(playPoint, PlayFinal.class);
        i.putIntegerArrayListExtra("databaseQuestions", playPoint.askedQuestions);
        i.putExtra("score", score);
        i.putExtra("imgPlayer", playPoint.playerOneImageName);
        playPoint.startActivity(i);
        playPoint.finish();
    }

    FinalScoreListener(PlayPoint playPoint, int score) {
        this.playPoint = playPoint;
        this.score = score;
    }
}
