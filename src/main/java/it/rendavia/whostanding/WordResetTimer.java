/*
 * Short delay that WordTextWatcher starts after a wrong full-length answer. When it ends, it stops
 * countDownTimer, which holds this same timer, and calls checkAnswer.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

class WordResetTimer extends CountDownTimer {

	final WordTextWatcher wordWatcher;

	WordResetTimer(WordTextWatcher wordWatcher, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.wordWatcher = wordWatcher;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		wordWatcher.playFinal.countDownTimer.cancel();
		wordWatcher.playFinal.checkAnswer();
	}
}
