package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

// -----------------------------------------------------------------------
// Handles clicking the element that cancels all dialog timers,
// closes the dialog and moves the game on
// -----------------------------------------------------------------------
class CancelAllClickListener implements View.OnClickListener {

    final PlayTwo owner;
    private final Dialog dialog;

    CancelAllClickListener(PlayTwo owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Each timer is cancelled in its own try, so a failure on one, such as a timer never
        // created, does not skip the others.
        try {
            this.owner.lossTimer.cancel();
        } catch (Exception e) {

        }

        try {
            this.owner.windowTimer.cancel();
        } catch (Exception e) {

        }

        try {
            this.owner.rivalTimer.cancel();
        } catch (Exception e) {

        }

        // Play a click sound if music is active
        try {
            if (this.owner.musicEnabled == 1) {
                this.owner.clickSound.start();
            }
        } catch (Exception e) {

        }

        // Same ending as the timeout and dismiss timers: type 3 finishes the game, any other type
        // passes the turn, and then the dialog closes.
        if (this.owner.tourneyType == 3) {
            // Tourney type 3 ends the game
            this.owner.gameOver = true;
            this.owner.finishGame();
        } else {
            // Pass the turn
            this.owner.switchTurn();
        }

        // Close the dialog box with options
        this.dialog.dismiss();
    }
}
