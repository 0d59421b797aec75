/*
 * On click, opens PlayFinal with the question ids, player one's score and the second player's
 * image, then closes the two-player screen so it is not kept behind the new one.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

// -----------------------------------------------------------------------
// Listener that opens the PlayFinal screen
// -----------------------------------------------------------------------
class FinalNavClickListener2 implements View.OnClickListener {

    final PlayTwo owner;

    FinalNavClickListener2(PlayTwo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Go to the final screen
        Intent intentFinal = new Intent(this.owner, PlayFinal.class);
        // The extra names "databaseQuestions", "score" and "imgPlayer" are what the next screen
        // has to look up.
        intentFinal.putIntegerArrayListExtra("databaseQuestions", this.owner.questionIds);
        intentFinal.putExtra("score", this.owner.playerOneScore);
        intentFinal.putExtra("imgPlayer", this.owner.imgPlayer2);
        this.owner.startActivity(intentFinal);
        // Called after startActivity so the game screen is gone once PlayFinal appears.
        this.owner.finish();

    }
}
