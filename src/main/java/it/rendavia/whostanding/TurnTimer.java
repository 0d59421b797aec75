/*
 * Countdown that, when it ends, stops countDownTimer, moves on with advanceToUnsolved and then
 * always calls continueRound.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

class TurnTimer extends CountDownTimer {

	final PlayFinal playFinal;

	TurnTimer(PlayFinal playFinal, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.playFinal = playFinal;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		playFinal.countDownTimer.cancel();
		playFinal.advanceToUnsolved();
		// A life is marked used and the question at currentIndex is loaded only if the index moved
		// or stepPending is set. Otherwise continueRound goes on with the current question.
		if ((playFinal.lastIndex != playFinal.currentIndex) || (playFinal.stepPending)) {
			playFinal.markLifeUsed();
			playFinal.questionId = (Integer) playFinal.questionQueue.get(playFinal.currentIndex);
			playFinal.loadQuestion(playFinal.questionId);
		}
		playFinal.continueRound();
	}
}
