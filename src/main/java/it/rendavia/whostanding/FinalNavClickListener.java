/*
 * Leaves the two-player screen for PlayFinal when clicked. It hands over the list of question ids,
 * player one's score and the second player's image, then finishes the current screen.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

// -----------------------------------------------------------------------
// Listener that opens the PlayFinal screen
// -----------------------------------------------------------------------
class FinalNavClickListener implements View.OnClickListener {

    final PlayTwo owner;

    FinalNavClickListener(PlayTwo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Go to the final screen
        Intent intentFinal = new Intent(this.owner, PlayFinal.class);
        // The extras travel under the keys "databaseQuestions", "score" and "imgPlayer", so the
        // receiving screen must use these names.
        intentFinal.putIntegerArrayListExtra("databaseQuestions", this.owner.questionIds);
        intentFinal.putExtra("score", this.owner.playerOneScore);
        intentFinal.putExtra("imgPlayer", this.owner.imgPlayer2);
        this.owner.startActivity(intentFinal);
        // Finishing removes this screen, so Back from PlayFinal does not lead back into the
        // finished game.
        this.owner.finish();

    }
}
