package it.rendavia.whostanding;

import android.os.CountDownTimer;

/**
 * When the delay ends, stops turnTimer and then calls checkAnswer with the stored showResult.
 */
class DelayedActionTimer extends CountDownTimer {

	final PlayInternet playInternet;
	private final boolean showResult;

	DelayedActionTimer(PlayInternet playInternet, long millisInFuture, long countDownInterval, boolean showResult) {
		super(millisInFuture, countDownInterval);
		this.playInternet = playInternet;
		this.showResult = showResult;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		playInternet.turnTimer.cancel();
		playInternet.checkAnswer(showResult);
	}
}
