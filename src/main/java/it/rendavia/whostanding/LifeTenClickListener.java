/*
 * Handles a tap on the last lives option: it plays the click sound if music is on, gives the third
 * lives button the button_setting_normal background and resets the others, then stores 10 under
 * lifePlayTwo.
 */
package it.rendavia.whostanding;

import android.view.View;

//select value
//--------------------------------------------------------------------------------------------
class LifeTenClickListener implements View.OnClickListener
{

	LifeTenClickListener(PlayTwoSettings settingsActivity)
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
		settingsActivity.life2Button.setBackgroundResource(R.drawable.button_setting);
		settingsActivity.life3Button.setBackgroundResource(R.drawable.button_setting_normal);
		settingsActivity.prefsEditor.putInt("lifePlayTwo", 10);
		settingsActivity.prefsEditor.commit();
	}
};
