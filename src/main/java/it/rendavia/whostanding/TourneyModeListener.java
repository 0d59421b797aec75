/*
 * Opens the TourneyMode activity from Start after the tap animation and optional click sound, with
 * no extras, and finishes Start. Animation and sound errors are ignored, so they never block the
 * navigation.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TourneyModeListener implements OnClickListener {
    TourneyModeListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View v) {
        try {
            v.startAnimation(start.newQuestionAnimation);
        } catch(final Exception exceptionAnimation) {}
        try {
            if (start.musicOn==1)
                start.clickSound.start();
        } catch(final Exception exceptionSound) {}
        final Intent i = new Intent (start, TourneyMode.class);
        start.startActivity(i);
        start.finish();
    }
}
