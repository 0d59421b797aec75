/*
 * Returns from Statistics to Start. It plays the click sound when Statistics has music enabled,
 * starts Start without extras and finishes Statistics.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StartNavListener implements OnClickListener {
    StartNavListener(final Statistics s) {
        this.statistics = s;
    }

    final Statistics statistics;

    @Override
    public void onClick(View v) {
        try  {
            if (statistics.musicEnabled==1)
                statistics.music.start();
        } catch(final Exception exceptionSound) {}
        final Intent i = new Intent (statistics, Start.class);
        statistics.startActivity(i);
        statistics.finish();
    }
}
