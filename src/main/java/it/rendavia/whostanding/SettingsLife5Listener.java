/*
 * Sets 5 lives in Settings. After a click sound when musicOn is 1, life2Button gets the
 * button_setting_normal background, life1Button and life3Button get button_setting, and life is
 * saved as 5.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsLife5Listener implements View.OnClickListener {
    final Settings activity;
    SettingsLife5Listener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.life1Button.setBackgroundResource(R.drawable.button_setting);
        activity.life2Button.setBackgroundResource(R.drawable.button_setting_normal);
        activity.life3Button.setBackgroundResource(R.drawable.button_setting);
        // commit writes synchronously, so the value is stored before onClick returns.
        activity.prefsEditor.putInt("life",5);
        activity.prefsEditor.commit();
    }
}
