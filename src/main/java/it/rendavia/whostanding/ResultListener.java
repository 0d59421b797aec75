/*
 * Opens the Result activity from Start with resultTotal fixed at 8, after the optional click
 * sound, then finishes Start so back does not return to it.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ResultListener implements OnClickListener {
    ResultListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View v) {
            try {
                if (start.musicOn==1)
                    start.clickSound.start();
            } catch(final Exception exceptionSound) {}
            final Intent i = new Intent (start, Result.class);
            // The value 8 is sent on every tap from this button.
            i.putExtra("resultTotal", 8);
            start.startActivity(i);
            start.finish();
    }
}
