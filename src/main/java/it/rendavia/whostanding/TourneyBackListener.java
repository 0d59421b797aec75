/*
 * Back button on Tourney: it plays the click sound when musicOn is 1, starts Start and finishes
 * Tourney, without passing any state.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TourneyBackListener implements OnClickListener {
    TourneyBackListener(final Tourney s) {
        this.tourney = s;
    }

    final Tourney tourney;

    @Override
    public void onClick(View v) {
        try  {
            if (tourney.musicOn==1)
                tourney.clickSound.start();
        } catch(final Exception exceptionSound) {}
        final Intent i = new Intent (tourney, Start.class);
        tourney.startActivity(i);
        tourney.finish();
    }
}
