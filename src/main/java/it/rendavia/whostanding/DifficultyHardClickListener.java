/*
 * Handles a tap on the third difficulty option: it plays the click sound when music is on, gives
 * the third difficulty button the button_setting_normal background and the other two the plain
 * one, and saves 3 under diffPlayTwo.
 */
package it.rendavia.whostanding;

import android.view.View;

//select value
//--------------------------------------------------------------------------------------------
class DifficultyHardClickListener implements View.OnClickListener {

	DifficultyHardClickListener(PlayTwoSettings settingsActivity) 
	{
		this.settingsActivity=settingsActivity;
	}
	final PlayTwoSettings settingsActivity;

    public void onClick(View v) 
	{
	    //click sound
	    if (settingsActivity.musicOn==1) settingsActivity.clickSound.start();
	   
	    settingsActivity.difficulty1Button.setBackgroundResource(R.drawable.button_setting); 
	    settingsActivity.difficulty2Button.setBackgroundResource(R.drawable.button_setting); 
	    settingsActivity.difficulty3Button.setBackgroundResource(R.drawable.button_setting_normal); 
	    settingsActivity.prefsEditor.putInt("diffPlayTwo", 3); 
	    // commit writes synchronously, so the value is stored before the tap handler returns.
	    settingsActivity.prefsEditor.commit();
	}
};
