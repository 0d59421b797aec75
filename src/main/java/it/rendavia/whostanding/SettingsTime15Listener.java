/*
 * Saves timeForQuestions as 15 in Settings. After a click sound when musicOn is 1, time10Button
 * gets the button_setting_normal background and time20Button and time30Button get button_setting.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsTime15Listener implements View.OnClickListener {
    final Settings activity;
    SettingsTime15Listener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.time10Button.setBackgroundResource(R.drawable.button_setting_normal);
        activity.time20Button.setBackgroundResource(R.drawable.button_setting);
        activity.time30Button.setBackgroundResource(R.drawable.button_setting);
        // commit writes synchronously, so the value is stored before onClick returns.
        activity.prefsEditor.putInt("timeForQuestions",15);
        activity.prefsEditor.commit();
    }
}
