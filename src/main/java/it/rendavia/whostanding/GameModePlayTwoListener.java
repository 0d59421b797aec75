/*
 * Button handler for GameMode that animates the tapped view, plays the click sound when musicCheck
 * is 1, then opens PlayTwoSettings with no extras and finishes GameMode. A failure in the
 * animation or the sound is swallowed, so navigation still happens.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class GameModePlayTwoListener implements View.OnClickListener {
    final GameMode activity;
    GameModePlayTwoListener(GameMode activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Animation
        try {
            v.startAnimation(activity.clickAnimation);
        } catch (Exception ignored) {}
        // Play sound
        try {
            if (activity.musicCheck == 1) activity.clickSound.start();
        } catch (Exception ignored) {}
        Intent myIntent = new Intent(activity, PlayTwoSettings.class);
        activity.startActivity(myIntent);
        activity.finish();
    }
}
