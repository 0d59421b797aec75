/*
 * One-shot timer started by the skip handler. It does nothing on ticks. When it finishes, it shows
 * the skip and answer buttons again, restores the score display and inputs, clears the boxes and
 * marks a life used. It then loads the question queued at the play screen's current index.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

class ResetTimer extends  CountDownTimer {

	final SkipClickListener listener;

	ResetTimer(SkipClickListener skipClickListener, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.listener = skipClickListener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		listener.playScreen.countDownTimer.cancel();
		listener.playScreen.skipImageButton.setVisibility(View.VISIBLE);
		listener.playScreen.answerButton.setVisibility(View.VISIBLE);
		listener.playScreen.showScoreAndName(listener.playScreen.timerEnabled);
		listener.playScreen.clearBoxes();
		listener.playScreen.setInputsEnabled(true);
		listener.playScreen.markLifeUsed();
        listener.playScreen.questionId = (Integer) listener.playScreen.questionQueue.get(listener.playScreen.currentIndex);
        listener.playScreen.loadQuestion(listener.playScreen.questionId);
	}
}
