/*
 * Records three lives on the Settings screen. After the optional click sound, it gives life1Button
 * the button_setting_normal background and the other two life buttons button_setting. It then
 * commits "life"=3 to preferences.
 */
package it.rendavia.whostanding;

import android.view.View;

class LifeThreeListener implements View.OnClickListener {
    final Settings settings;

    @Override
    public void onClick(View view)
    {
      try
      {
        if (this.settings.musicOn == 1) {
          this.settings.clickSound.start();
        }
      }
      catch (Exception e) {}
      this.settings.life1Button.setBackgroundResource(R.drawable.button_setting_normal);
      this.settings.life2Button.setBackgroundResource(R.drawable.button_setting);
      this.settings.life3Button.setBackgroundResource(R.drawable.button_setting);
      this.settings.prefsEditor.putInt("life", 3);
      this.settings.prefsEditor.commit();
    }
    
    LifeThreeListener(Settings settings) {
        this.settings = settings;
    }
}
