/*
 * Saves timeForQuestions as 60 in Settings. After a click sound when musicOn is 1, time30Button
 * gets the button_setting_normal background and time10Button and time20Button get button_setting.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsTime60Listener implements View.OnClickListener {
    final Settings activity;
    SettingsTime60Listener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.time10Button.setBackgroundResource(R.drawable.button_setting);
        activity.time20Button.setBackgroundResource(R.drawable.button_setting);
        activity.time30Button.setBackgroundResource(R.drawable.button_setting_normal);
        // commit writes synchronously, so the value is stored before onClick returns.
        activity.prefsEditor.putInt("timeForQuestions",60);
        activity.prefsEditor.commit();
    }
}
