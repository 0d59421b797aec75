/*
 * Chooses 5 for the question-points setting on the Settings screen. After the optional click
 * sound, it gives the first option button the button_setting_normal background and the other two
 * button_setting. It then commits totalQuestionPlayPoint=5.
 */
package it.rendavia.whostanding;

import android.view.View;

class QuestionPoints5Listener implements View.OnClickListener {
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
      this.settings.numQuestion1Button.setBackgroundResource(R.drawable.button_setting_normal);
      this.settings.numQuestion2Button.setBackgroundResource(R.drawable.button_setting);
      this.settings.numQuestion3Button.setBackgroundResource(R.drawable.button_setting);
      this.settings.prefsEditor.putInt("totalQuestionPlayPoint", 5);
      this.settings.prefsEditor.commit();
    }
    
    QuestionPoints5Listener(Settings settings) {
        this.settings = settings;
    }
}
