/*
 * Switches from the two-player screen to PlayFinal on click. It passes the question id list,
 * player one's score and the second player's image as extras, then finishes itself.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

// -----------------------------------------------------------------------
// Listener that opens the PlayFinal screen
// -----------------------------------------------------------------------
class FinalNavClickListener3 implements View.OnClickListener {

    final PlayTwo owner;

    FinalNavClickListener3(PlayTwo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Go to the final screen
        Intent intentFinal = new Intent(this.owner, PlayFinal.class);
        // The keys "databaseQuestions", "score" and "imgPlayer" must match whatever PlayFinal
        // reads.
        intentFinal.putIntegerArrayListExtra("databaseQuestions", this.owner.questionIds);
        intentFinal.putExtra("score", this.owner.playerOneScore);
        intentFinal.putExtra("imgPlayer", this.owner.imgPlayer2);
        this.owner.startActivity(intentFinal);
        // Ends the game screen so it does not stay on the back stack under PlayFinal.
        this.owner.finish();

    }
}
