/*
 * Background task that moves PlayFinal's timeBar forward one step every 100 ms, from 0 up to its
 * max, then calls onTimeUp on the UI thread. A max of 100 gives 101 steps, about 10.1 seconds.
 */
package it.rendavia.whostanding;

import android.os.AsyncTask;

class ProgressLoadTask extends AsyncTask<Void, Integer, Void> {

	final PlayFinal playFinal;

	ProgressLoadTask(PlayFinal playFinal) {
		super();
		this.playFinal = playFinal;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		playFinal.onTimeUp();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		playFinal.timeBar.setProgress(values[0].intValue());
	}

	@Override
	protected Void doInBackground(Void... params) {
		int max = playFinal.timeBar.getMax();
		for (int i = 0; i <= max; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			// Checked after each sleep, so a cancel stops the updates. A cancelled AsyncTask does
			// not run onPostExecute, so onTimeUp runs only after a full bar.
			if (isCancelled()) {
				break;
			}
			publishProgress(i);
		}
		return null;
	}
}
