/*
 * Waits out a countdown and, on finish, cancels the game's current timer and then loads another
 * question through skipQuestion; ticks do nothing.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

// delays the question switch
class DelayTimer extends CountDownTimer
{

	final PlayTwo playTwo;

	DelayTimer(final PlayTwo playTwo, final long total, final long interval)
	{
		super(total, interval);
		this.playTwo = playTwo;
	}

	@Override
	public void onTick(final long millisUntilFinished)
	{
	}

	@Override
	public void onFinish()
	{
		// stop timer
		playTwo.currentTimer.cancel();
		// load another question
		playTwo.skipQuestion();

	}

}
