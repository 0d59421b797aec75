/*
 * Asks for confirmation before statistics are reset. It plays the click sound when Statistics has
 * music enabled, then opens Statistics.window with the reset title, the message and the yes/no
 * labels, an empty fifth text, and code 10.
 */
package it.rendavia.whostanding;

import android.view.View;
import android.view.View.OnClickListener;

class RebootStatsListener implements OnClickListener {
    RebootStatsListener(final Statistics s) {
        this.statistics = s;
    }

    final Statistics statistics;

    @Override
    public void onClick(View v) {
        try  {
            if (statistics.musicEnabled==1)
                statistics.music.start();
        } catch(final Exception exceptionSound) {}
        final String resetTitle=v.getContext().getResources().getString(R.string.stat_reboot_title);
        final String resetText=v.getContext().getResources().getString(R.string.stat_reboot_message);
        final String yesText=v.getContext().getResources().getString(R.string.stat_reboot_yes);
        final String noText=v.getContext().getResources().getString(R.string.stat_reboot_no);
        // Nothing is reset here; the reset is done by ResetStatsListener when its buttonId is 10.
        statistics.window(v.getContext(), resetTitle, resetText, yesText, noText, "", 10);
    }
}
