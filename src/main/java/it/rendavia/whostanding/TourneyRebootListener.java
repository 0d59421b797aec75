/*
 * Asks before wiping tournament progress. It plays the click sound if music is on and prepares a
 * fresh preferences editor on Tourney. It then opens Tourney.window with the reset title, the
 * message and the yes/no labels, an empty fifth text and code 10.
 */
package it.rendavia.whostanding;

import android.view.View;
import android.view.View.OnClickListener;

class TourneyRebootListener implements OnClickListener {
    TourneyRebootListener(final Tourney s) {
        this.tourney = s;
    }

    final Tourney tourney;

    @Override
    public void onClick(View v) {
        try  {
            if (tourney.musicOn==1)
                tourney.clickSound.start();
        } catch(final Exception exceptionSound) {}
        // The new editor is stored on Tourney before the window opens, because
        // TourneyResetListener writes through tourney.prefsEditor when the reset is confirmed.
        tourney.prefsEditor = tourney.prefs.edit();
        final String resetTitle=v.getContext().getResources().getString(R.string.tourney_reboot_title);
        final String resetText=v.getContext().getResources().getString(R.string.tourney_reboot_message);
        final String yesText=v.getContext().getResources().getString(R.string.tourney_reboot_yes);
        final String noText=v.getContext().getResources().getString(R.string.tourney_reboot_no);
        tourney.window(v.getContext(), resetTitle, resetText, yesText, noText, "", 10);
    }
}
