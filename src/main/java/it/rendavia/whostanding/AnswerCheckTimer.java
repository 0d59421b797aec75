package it.rendavia.whostanding;

import android.os.CountDownTimer;

// adds a delay in answer check
class AnswerCheckTimer extends CountDownTimer
{

	final WordInputWatcher watcher;

	AnswerCheckTimer(final WordInputWatcher watcher, final long millisInFuture, final long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.watcher = watcher;
	}

	@Override
	public void onTick(final long millisUntilFinished)
	{
	}

	/**
	 * Cancels the stored current timer, then runs the answer check once.
	 */
	@Override
	public void onFinish()
	{
		// stop this timer
		watcher.playTwo.currentTimer.cancel();

		// run that
		watcher.playTwo.checkAnswer();

	}

}
