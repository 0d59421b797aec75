package it.rendavia.whostanding;

import android.app.Dialog;
import android.os.CountDownTimer;

class DialogTimer extends CountDownTimer {

	final PlayInternet playInternet;
	private final boolean showResult;
	private final Dialog dialog;

	DialogTimer(PlayInternet playInternet, long millisInFuture, long countDownInterval, boolean showResult, Dialog dialog) {
		super(millisInFuture, countDownInterval);
		this.playInternet = playInternet;
		this.showResult = showResult;
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	/**
	 * On expiry the prize randomIdA is applied, and score and timer are refreshed before the dialog
	 * is dismissed.
	 */
	@Override
	public void onFinish() {
		playInternet.getPrizeText(playInternet.randomIdA, true, showResult);
		playInternet.updateScoreAndStartTimer();
		dialog.dismiss();
	}
}
