/*
 * Handles a tap on the middle lives option: it plays the click sound if music is on, gives the
 * second lives button the button_setting_normal background and resets the others, then stores 5
 * under lifePlayTwo.
 */
package it.rendavia.whostanding;

import android.view.View;

//select value
//--------------------------------------------------------------------------------------------
class LifeFiveClickListener implements View.OnClickListener
{

	LifeFiveClickListener(PlayTwoSettings settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	final PlayTwoSettings settingsActivity;

	public void onClick(final View v)
	{
		// click sound
		try
		{
			// Exceptions from starting the sound are ignored, so the choice is still saved.
			if (settingsActivity.musicOn == 1)
			{
				settingsActivity.clickSound.start();
			}
		}
		catch (final Exception e)
		{
		}

		settingsActivity.life1Button.setBackgroundResource(R.drawable.button_setting);
		settingsActivity.life2Button.setBackgroundResource(R.drawable.button_setting_normal);
		settingsActivity.life3Button.setBackgroundResource(R.drawable.button_setting);
		settingsActivity.prefsEditor.putInt("lifePlayTwo", 5);
		settingsActivity.prefsEditor.commit();
	}
};
