/*
 * Drives the turn clock in PlayInternet. The background loop only sleeps and publishes the step
 * number. onProgressUpdate runs on the UI thread, moves timeBar and, on each step, polls for
 * pending round events, participant changes, readiness and game over. When the loop ends normally,
 * onPostExecute fires the skip for the side whose test passes.
 */
package it.rendavia.whostanding;

import android.os.AsyncTask;

/**
 * Advances timeBar one step every 100 ms on a background thread. Steps run 0 to max inclusive,
 * so max 100 takes about 10.1 s.
 */
class ProgressTask extends AsyncTask<Void, Integer, Void> {
    final PlayInternet internet;

    ProgressTask(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    protected Void doInBackground(Void... params) {
        int max = internet.timeBar.getMax();
        // The step runs from 0 up to max inclusive. Each step sleeps first, so step 0 is shown
        // after 100 ms.
        for (int i = 0; i <= max; ++i) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }

            // A cancelled task leaves the loop early. AsyncTask then calls onCancelled instead of
            // onPostExecute, so no skip fires.
            if (this.isCancelled()) {
                break;
            }

            this.publishProgress(i);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // This is the same server-on-turn or client-off-turn test that RoundTimer and
        // NextRoundTimer use for the score display.
        if ((internet.isServer && internet.isMyTurn) || (!internet.isServer && !internet.isMyTurn)) {
            internet.onSkipPressed();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // This flag is set on every step and never cleared here.
        internet.progressRunning = true;
        internet.timeBar.setProgress(values[0]);
        internet.clearPendingRoundEvents();
        internet.onParticipantsChanged();
        internet.checkPlayersReady();
        internet.broadcastGameOver(false);
    }
}
