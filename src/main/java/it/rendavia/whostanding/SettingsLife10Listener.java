/*
 * Sets 10 lives in Settings. After a click sound when musicOn is 1, life3Button gets the
 * button_setting_normal background, life1Button and life2Button get button_setting, and life is
 * saved as 10.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsLife10Listener implements View.OnClickListener {
    final Settings activity;
    SettingsLife10Listener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.life1Button.setBackgroundResource(R.drawable.button_setting);
        activity.life2Button.setBackgroundResource(R.drawable.button_setting);
        activity.life3Button.setBackgroundResource(R.drawable.button_setting_normal);
        // commit writes synchronously, so the value is stored before onClick returns.
        activity.prefsEditor.putInt("life",10);
        activity.prefsEditor.commit();
    }
}
