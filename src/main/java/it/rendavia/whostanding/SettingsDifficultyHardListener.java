/*
 * Selects difficulty 3 in Settings. After a click sound when musicOn is 1, difficult3Button gets
 * the button_setting_normal background and the other two get button_setting. diffSetted is then
 * saved as 3.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsDifficultyHardListener implements View.OnClickListener{
	final Settings activity;
	SettingsDifficultyHardListener(Settings activity){
		this.activity=activity;
	}
    public void onClick(View v) {
    	if (activity.musicOn==1){	
			activity.clickSound.start();
			}
    	activity.difficult1Button.setBackgroundResource(R.drawable.button_setting);
    	activity.difficult2Button.setBackgroundResource(R.drawable.button_setting);
    	activity.difficult3Button.setBackgroundResource(R.drawable.button_setting_normal);
    	// commit writes synchronously, so the value is stored before onClick returns.
    	activity.prefsEditor.putInt("diffSetted",3);
		activity.prefsEditor.commit();   			
	}
}
