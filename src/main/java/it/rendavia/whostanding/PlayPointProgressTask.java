package it.rendavia.whostanding;

import android.os.AsyncTask;

// -----------------------------------------------------------------------
// AsyncTask responsible for the progress bar that lets a player
// give an answer.
// When it ends, wrongAnswerRound() is called.
// -----------------------------------------------------------------------
class PlayPointProgressTask extends AsyncTask<Void, Integer, Void> {

    final PlayPoint playPoint;

    PlayPointProgressTask(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Advance one step every 100 ms up to the bar's maximum
        int max = this.playPoint.timeBar.getMax();
        // The loop includes max, so it makes max + 1 steps of about 100 ms. For example, a max of
        // 100 gives roughly 10.1 seconds.
        for (int i = 0; i <= max; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {}
            if (isCancelled()) break;
            publishProgress(i);
        }
        return null;
    }

    /**
     * Runs on the UI thread, so it can change the bar and call countAnswer.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {

        // Update the progress bar
        this.playPoint.timeBar.setProgress(values[0]);
        // Check how much time is left
        this.playPoint.countTick();
    }

    @Override
    protected void onPostExecute(Void result) {

        super.onPostExecute(result);
        // A cancelled AsyncTask skips onPostExecute, so wrongAnswerRound runs only when the bar
        // fills without a cancel.
        this.playPoint.wrongAnswerRound();

    }
}
