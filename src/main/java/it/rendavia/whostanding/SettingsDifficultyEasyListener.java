/*
 * Selects difficulty 1 in Settings. After a click sound when musicOn is 1, difficult1Button gets
 * the button_setting_normal background and the other two get button_setting. diffSetted is then
 * saved as 1.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsDifficultyEasyListener implements View.OnClickListener{
	final Settings activity;
	SettingsDifficultyEasyListener(Settings activity){
		this.activity=activity;
	}
    public void onClick(View v) {
    	if (activity.musicOn==1){	
			activity.clickSound.start();
			}
    	activity.difficult1Button.setBackgroundResource(R.drawable.button_setting_normal);
    	activity.difficult2Button.setBackgroundResource(R.drawable.button_setting);
    	activity.difficult3Button.setBackgroundResource(R.drawable.button_setting);
    	// commit writes synchronously, so the value is stored before onClick returns.
    	activity.prefsEditor.putInt("diffSetted",1);
		activity.prefsEditor.commit();   			
	}
}
