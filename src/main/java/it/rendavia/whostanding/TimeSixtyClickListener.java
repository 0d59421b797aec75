/*
 * Handles a tap on the last question-time option: it plays the click sound when music is on, gives
 * the third time button the button_setting_normal background, resets the other two, and stores 60
 * under timeForQuestionsPlayTwo.
 */
package it.rendavia.whostanding;

import android.view.View;

//select value
//--------------------------------------------------------------------------------------------
class TimeSixtyClickListener implements View.OnClickListener {

	TimeSixtyClickListener(PlayTwoSettings settingsActivity) 
	{
		this.settingsActivity=settingsActivity;
	}
	final PlayTwoSettings settingsActivity;

    public void onClick(View v) 
	{
	    //click sound
	    try {
		    // Sound errors are swallowed, so the setting is saved regardless.
		    if (settingsActivity.musicOn==1) settingsActivity.clickSound.start();
		} catch (Exception e) {
		}
	   
	    settingsActivity.time10Button.setBackgroundResource(R.drawable.button_setting); 
	    settingsActivity.time20Button.setBackgroundResource(R.drawable.button_setting); 
	    settingsActivity.time30Button.setBackgroundResource(R.drawable.button_setting_normal); 
	    settingsActivity.prefsEditor.putInt("timeForQuestionsPlayTwo", 60); 
	    settingsActivity.prefsEditor.commit();
	}
};
