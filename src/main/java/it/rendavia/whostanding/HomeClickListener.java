package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

// -----------------------------------------------------------------------
// Listener that stops the running task and returns to the Start screen
// -----------------------------------------------------------------------
class HomeClickListener implements View.OnClickListener {

    final PlayTwo owner;

    HomeClickListener(PlayTwo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Play a click sound if music is active
        try {
            if (this.owner.musicEnabled == 1) {
                this.owner.clickSound.start();
            }
        } catch (Exception e) {

        }

        // Stop the currently running task and timer
        try {
            // cancel(true) may interrupt the answer task's thread. The timer is then cancelled
            // too, so neither fires after leaving.
            this.owner.answerTask.cancel(true);
            this.owner.currentTimer.cancel();
        } catch (Exception e) {
        }

        // Point to another Activity
        Intent about = new Intent(this.owner, Start.class);
        // Start the other Activity
        this.owner.startActivity(about);
        // finish() after startActivity removes PlayTwo, so Back does not return to this game.
        this.owner.finish();
    }
}
