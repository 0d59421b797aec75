/*
 * Click handler that returns to the Start screen. It plays the click sound when musicEnabled is 1,
 * cancels loadTask and questionTimer, starts Start and finishes PlayPoint.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class HomeListener implements View.OnClickListener {
    final PlayPoint playPoint;

    @Override
    public void onClick(View v) {
        // click sound
        try {
            if (playPoint.musicEnabled == 1) {
                playPoint.soundClick.start();
            }
        } catch (Exception ignored) {
        }

        // stop loading operations, if any
        try {
            // Both cancels share one try, so an exception from the first skips the second; the
            // screen change below runs either way.
            playPoint.loadTask.cancel(true);
            playPoint.questionTimer.cancel();
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(playPoint, Start.class);
        playPoint.startActivity(intent);
        playPoint.finish();

    }

    HomeListener(PlayPoint playPoint) {
        this.playPoint = playPoint;
    }
}
