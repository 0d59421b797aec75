package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

// -----------------------------------------------------------------------
// Timer that closes the prize choice dialog and moves the game on
// -----------------------------------------------------------------------
class PlayTwoDialogTimer extends CountDownTimer {

	final PlayTwo owner;
	private final boolean flag;
	private final Dialog dialog;

	PlayTwoDialogTimer(PlayTwo owner, long startTime, long interval, boolean setFlag, Dialog dialog) {
		super(startTime, interval);
		this.owner = owner;
		this.flag = setFlag;
		this.dialog = dialog;
	}

	@Override
	public void onFinish() {

		// Cancel the choice window timer
		try {
			// Stops the choice window timer. Any exception, such as from a timer not yet set, is
			// ignored.
			this.owner.windowTimer.cancel();
		} catch (Exception e) {
		}

		this.owner.getPrizeLabel(this.owner.prizeIndex1, true, this.flag);

		// Ends the game in tourney type 3 and passes the turn otherwise. The dialog is dismissed
		// only after either path has run.
		if (this.owner.tourneyType == 3) {
			// Tourney type 3 ends the game
			this.owner.gameOver = true;
			this.owner.finishGame();
		} else {
			// Pass the turn
			this.owner.switchTurn();
		}

		// Close the dialog box with the choices
		this.dialog.dismiss();

	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
