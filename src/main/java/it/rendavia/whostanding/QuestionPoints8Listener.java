/*
 * Chooses 8 for the question-points setting on the Settings screen. After the optional click
 * sound, it gives the second option button button_setting_normal and the others button_setting,
 * then commits totalQuestionPlayPoint=8. The three point listeners write the same key, so the last
 * one clicked decides the stored value.
 */
package it.rendavia.whostanding;

import android.view.View;

class QuestionPoints8Listener implements View.OnClickListener {
    final Settings settings;

    @Override
    public void onClick(View view) {
        try {
            if (this.settings.musicOn == 1) {
                this.settings.clickSound.start();
            }
        } catch (Exception e) {
        }
        this.settings.numQuestion1Button
                .setBackgroundResource(R.drawable.button_setting);
        this.settings.numQuestion2Button
                .setBackgroundResource(R.drawable.button_setting_normal);
        this.settings.numQuestion3Button
                .setBackgroundResource(R.drawable.button_setting);
        this.settings.prefsEditor.putInt("totalQuestionPlayPoint", 8);
        this.settings.prefsEditor.commit();
    }

    QuestionPoints8Listener(Settings settings) {
        this.settings = settings;
    }
}
