/*
 * Handles the buttons of the tournament reset dialog. Code 10 marks the game incomplete and, for
 * each level from 1 to tourney.levelCount, sets its Score and Check to "0" and its level string to
 * empty. It commits once, then returns to Start. Other codes only close the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TourneyResetListener implements OnClickListener {
    TourneyResetListener(final Tourney s, final int buttonId, final Dialog c) {
        this.tourney = s;
        this.buttonId = buttonId;
        this.dialog = c;
    }

    final Tourney tourney;
    private final int buttonId;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        try  {
            if (tourney.musicOn==1)
                tourney.clickSound.start();
        } catch(final Exception exceptionSound) {}
        if (buttonId==10) {
            // prefsEditor must already be set, which TourneyRebootListener does before showing
            // this dialog.
            tourney.prefsEditor.putString("gameComplete", "0"); 
            // Example: levelCount 3 writes level1Score, level1Check and level1 through
            // level3Score, level3Check and level3; a levelCount of 0 or less writes only
            // gameComplete.
            for(int counterLevel=1 ; counterLevel<=tourney.levelCount; counterLevel++) {
                tourney.prefsEditor.putString("level"+counterLevel+"Score", "0");
                tourney.prefsEditor.putString("level"+counterLevel+"Check", "0");
                tourney.prefsEditor.putString("level"+counterLevel, "");
            }
            // A single commit applies all the queued keys together.
            tourney.prefsEditor.commit();
            final Intent i = new Intent (tourney, Start.class);
            tourney.startActivity(i);
            tourney.finish();
        }
        // Dismissal runs for every button code.
        dialog.dismiss();
    }
}
