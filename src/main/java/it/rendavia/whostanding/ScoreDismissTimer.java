/*
 * Last step of the score dialog: when its 5 seconds end, it cancels resultTimer, calls
 * updateScoreAndStartTimer and dismisses the dialog. It reaches PlayInternet through the reveal
 * timer's clickHandler.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

class ScoreDismissTimer extends CountDownTimer {

	final ScoreRevealTimer revealTimer;
	private final Dialog dialog;

	ScoreDismissTimer(ScoreRevealTimer revealTimer, long millisInFuture, long countDownInterval, Dialog dialog) {
		super(millisInFuture, countDownInterval);
		this.revealTimer = revealTimer;
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// resultTimer was set to this very timer by ScoreRevealTimer. A failing cancel is caught,
		// so the score update and the dismiss still run.
		try {
			revealTimer.clickHandler.playInternet.resultTimer.cancel();
		} catch (Exception e) {
		}
		revealTimer.clickHandler.playInternet.updateScoreAndStartTimer();
		dialog.dismiss();
	}
}
