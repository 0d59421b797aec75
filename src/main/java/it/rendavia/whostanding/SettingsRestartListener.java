/*
 * Restarts Settings by starting a new Settings activity and finishing the current one. No click
 * sound is played.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class SettingsRestartListener implements View.OnClickListener {
    final Settings activity;
    SettingsRestartListener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, Settings.class);
        activity.startActivity(i);
        activity.finish();
    }
}
