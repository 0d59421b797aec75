/*
 * Toggles Start's sound setting: it flips musicOn between 1 and 0, updates the button icon, plays
 * the click only when sound is turned on, and saves the new value as checkMusic.
 */
package it.rendavia.whostanding;

import android.view.View;
import android.view.View.OnClickListener;

class StartSoundToggleListener implements OnClickListener {
    StartSoundToggleListener(final Start s) {
        this.start = s;
    }

    final Start start;

    @Override
    public void onClick(View view) {
        try {
            // Any value other than 1 counts as off, so the toggle sets it to 1.
            if (start.musicOn==1) {
                start.soundButton.setImageResource(R.drawable.sound_disabled);
                start.musicOn=0;
            }
            else {
                start.soundButton.setImageResource(R.drawable.sound);
                start.musicOn=1;
                try { start.clickSound.start(); } catch(final Exception e) {}
            }
            // The value is saved in both branches so the setting is kept for later; an exception
            // anywhere above skips the save.
            start.editor.putInt("checkMusic",start.musicOn);
            start.editor.commit();
        } catch(final Exception exceptionSound) {}
    }
}
