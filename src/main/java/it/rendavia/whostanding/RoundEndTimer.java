/*
 * Countdown that, when it ends, stops countDownTimer and redraws score and name. It re-enables the
 * skip and answer buttons and the inputs, clears the boxes, marks a life used and loads the
 * question at currentIndex in questionQueue.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

class RoundEndTimer extends CountDownTimer {

	final PlayFinal playFinal;

	RoundEndTimer(PlayFinal playFinal, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.playFinal = playFinal;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		playFinal.countDownTimer.cancel();
		playFinal.showScoreAndName(playFinal.timerEnabled);
		playFinal.skipImageButton.setEnabled(true);
		playFinal.answerButton.setEnabled(true);
		playFinal.clearBoxes();
		playFinal.setInputsEnabled(true);
		playFinal.markLifeUsed();
		playFinal.questionId = (Integer) playFinal.questionQueue.get(playFinal.currentIndex);
		playFinal.loadQuestion(playFinal.questionId);
	}
}
