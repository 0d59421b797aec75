/*
 * Saves timeForQuestions as 30 in Settings. After a click sound when musicOn is 1, time20Button
 * gets the button_setting_normal background and time10Button and time30Button get button_setting.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsTime30Listener implements View.OnClickListener {
    final Settings activity;
    SettingsTime30Listener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.time10Button.setBackgroundResource(R.drawable.button_setting);
        activity.time20Button.setBackgroundResource(R.drawable.button_setting_normal);
        activity.time30Button.setBackgroundResource(R.drawable.button_setting);
        // commit writes synchronously, so the value is stored before onClick returns.
        activity.prefsEditor.putInt("timeForQuestions",30);
        activity.prefsEditor.commit();
    }
}
