/*
 * Handles the buttons of the statistics reset dialog. Code 10 opens GameDatabase for writing,
 * clears the stored statistics, returns to Start and finishes Statistics; any other code only
 * closes. The dialog is dismissed in both cases, after the navigation for code 10.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Intent;
import android.database.SQLException;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.IOException;

class ResetStatsListener implements OnClickListener {
    ResetStatsListener(final Statistics s, final int buttonId, final Dialog resetDialog) {
        this.statistics = s;
        this.buttonId = buttonId;
        this.dialog = resetDialog;
    }

    final Statistics statistics;
    private final int buttonId;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
        try  {
            if (statistics.musicEnabled==1)
                statistics.music.start();
        } catch(final Exception exceptionSound) {}
        if (buttonId==10) {
            try {
                final GameDatabase resetStatsDatabase =new GameDatabase(statistics.activity);
                try {
                    // Open errors are printed but not rethrown, so resetStatistics is still
                    // attempted.
                    resetStatsDatabase.openToWrite();
                } catch (final SQLException sql) {
                    sql.printStackTrace();
                } catch (final IOException io) {
                    io.printStackTrace();
                }
                resetStatsDatabase.resetStatistics();
            } catch (final Exception exceptionClose) {}
            // Navigation to Start happens whether or not the reset succeeded, because every
            // exception above is caught.
            final Intent i = new Intent (statistics, Start.class);
            statistics.startActivity(i);
            statistics.finish();
        }
        // Dismissal also runs after finish() when the code is 10.
        dialog.dismiss();
    }
}
