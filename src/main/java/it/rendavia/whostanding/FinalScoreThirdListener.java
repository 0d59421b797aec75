/*
 * Click handler that opens PlayFinal with three extras: askedQuestions under databaseQuestions,
 * the score captured when the listener was built, and playerOneImageName under imgPlayer. It then
 * finishes PlayPoint, so PlayPoint leaves the back stack.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class FinalScoreThirdListener implements View.OnClickListener {
    final PlayPoint playPoint;
    private final int score;

    @Override
    public void onClick(View v) {
        Intent i3 = new Intent(playPoint,
                PlayFinal.class);
        i3.putIntegerArrayListExtra(
                "databaseQuestions",
                playPoint.askedQuestions);
        i3.putExtra("score", score);
        i3.putExtra("imgPlayer",
                playPoint.playerOneImageName);
        playPoint.startActivity(i3);
        playPoint.finish();

    }

    FinalScoreThirdListener(PlayPoint playPoint, int score) {
        this.playPoint = playPoint;
        this.score = score;

    }
}
