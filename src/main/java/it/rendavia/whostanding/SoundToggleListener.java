/*
 * Flips the Settings music flag between 1 and 0 and swaps the sound button's icon to match. The
 * new value is saved under "checkMusic". Turning sound on plays the click sound before the flag is
 * set. Any exception in the toggle is caught and ignored.
 */
package it.rendavia.whostanding;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
    final Settings settings;

    @Override
    public void onClick(View view)
    {
      try
      {
        // Any value other than 1 counts as off, so after a toggle the flag is always exactly 0 or
        // 1.
        if (this.settings.musicOn == 1)
        {
          this.settings.musicOn = 0;
          this.settings.soundButton.setImageResource(R.drawable.settings_soundoff);
        }
        else
        {
          this.settings.soundButton.setImageResource(R.drawable.settings_soundon);
          try
          {
            this.settings.clickSound.start();
          }
          catch (Exception e)
          {
          }
          this.settings.musicOn = 1;
        }
        this.settings.prefsEditor.putInt("checkMusic", this.settings.musicOn);
        this.settings.prefsEditor.commit();
      }
      catch (Exception e)
      {
      }
    }
    
    SoundToggleListener(Settings settings) {
        this.settings = settings;
    }
}
