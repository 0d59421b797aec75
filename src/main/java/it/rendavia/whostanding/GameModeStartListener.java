/*
 * Handler for GameMode that plays the click sound when musicCheck is 1, with no animation, then
 * opens Start and finishes GameMode.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class GameModeStartListener implements View.OnClickListener {
    final GameMode activity;
    GameModeStartListener(GameMode activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Button sound
        try {
            if (activity.musicCheck == 1) activity.clickSound.start();
        } catch (Exception ignored) {}
        Intent myIntent = new Intent(activity, Start.class);
        activity.startActivity(myIntent);
        activity.finish();
    }
}
