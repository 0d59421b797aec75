/*
 * Opens the Settings activity from Start, playing the click sound first when musicOn is 1, and
 * finishes Start. No extras are passed.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SettingsListener implements OnClickListener {
    SettingsListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View v) {
            try {
                if (start.musicOn==1)
                    start.clickSound.start();
            } catch(final Exception exceptionSound) {}
            final Intent i = new Intent (start, Settings.class);
            start.startActivity(i);
            start.finish();
    }
}
