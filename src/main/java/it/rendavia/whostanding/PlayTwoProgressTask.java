/*
 * Drives the question time bar from a background thread, stepping it from 0 up to its maximum, and
 * calls loseLife when the loop completes.
 */
package it.rendavia.whostanding;

import android.os.AsyncTask;

// runs the question time bar
class PlayTwoProgressTask extends AsyncTask<Void, Integer, Void>
{

	final PlayTwo playTwo;

	PlayTwoProgressTask(final PlayTwo playTwo)
	{
		this.playTwo = playTwo;
	}

	// time of question
	@Override
	protected Void doInBackground(final Void... arg0)
	{

		final int progressMax = playTwo.timeBar.getMax();

		for (int i = 0; i <= progressMax; i++)
		{
			try
			{
				// Each step sleeps 100 ms, so a bar whose max is 150 takes about 15 seconds.
				Thread.sleep(100);
			}
			catch (final InterruptedException ie)
			{

			}
			if (isCancelled())
			{
				break;
			}
			publishProgress(i);
		}
		return null;

	}

	@Override
	protected void onProgressUpdate(final Integer... values)
	{
		int progressValue;
		progressValue = values[0];
		playTwo.timeBar.setProgress(progressValue);
		playTwo.cycleRoundCounter();
	}

	/**
	 * AsyncTask skips onPostExecute after a cancel, so loseLife runs only when the full time has
	 * run out.
	 */
	@Override
	protected void onPostExecute(final Void result)
	{
		super.onPostExecute(result);

		// no more time
		playTwo.loseLife();
	}
}
