/*
 * Chooses 12 for the question-points setting on the Settings screen. After the optional click
 * sound, it gives the third option button the button_setting_normal background and the other two
 * button_setting. It then commits totalQuestionPlayPoint=12.
 */
package it.rendavia.whostanding;

import android.view.View;

class QuestionPoints12Listener implements View.OnClickListener {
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
      this.settings.numQuestion1Button.setBackgroundResource(R.drawable.button_setting);
      this.settings.numQuestion2Button.setBackgroundResource(R.drawable.button_setting);
      this.settings.numQuestion3Button.setBackgroundResource(R.drawable.button_setting_normal);
      this.settings.prefsEditor.putInt("totalQuestionPlayPoint", 12);
      this.settings.prefsEditor.commit();
    }
    
    QuestionPoints12Listener(Settings settings) {
        this.settings = settings;
    }
}
