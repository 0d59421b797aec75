package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

// -----------------------------------------------------------------------
// Timer that closes the prize dialog after the first choice
// and moves the game on.
// -----------------------------------------------------------------------
class FirstChoiceDismissTimer2 extends CountDownTimer {

    final FirstChoiceResultTimer owner;
    private final Dialog dialog;

    FirstChoiceDismissTimer2(FirstChoiceResultTimer owner, long startTime, long interval, Dialog dialog) {
        super(startTime, interval);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        try {
            // owner.owner.owner is the PlayTwo, and its rivalTimer is this timer. Any exception is
            // ignored.
            this.owner.owner.owner.rivalTimer.cancel();
        } catch (Exception e) {

        }
        // Same ending as the timeout and cancel paths: type 3 finishes the game, any other type
        // passes the turn, and then the dialog closes.
        if (this.owner.owner.owner.tourneyType == 3) {
            // Tourney type 3 ends the game
            this.owner.owner.owner.gameOver = true;
            this.owner.owner.owner.finishGame();
        } else {
            // Pass the turn
            this.owner.owner.owner.switchTurn();
        }
        // Close the dialog box with the choices
        this.dialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
