/*
 * Handles a tap on the middle question-time option: it plays the click sound when music is on,
 * gives the second time button the button_setting_normal background, resets the other two, and
 * stores 30 under timeForQuestionsPlayTwo.
 */
package it.rendavia.whostanding;

import android.view.View;

//select value
//--------------------------------------------------------------------------------------------
class TimeThirtyClickListener implements View.OnClickListener
{

	TimeThirtyClickListener(PlayTwoSettings settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	final PlayTwoSettings settingsActivity;

	public void onClick(final View v)
	{
		// click sound
		try
		{
			// Sound errors are swallowed, so the setting is saved regardless.
			if (settingsActivity.musicOn == 1)
			{
				settingsActivity.clickSound.start();
			}
		}
		catch (final Exception e)
		{
		}

		settingsActivity.time10Button.setBackgroundResource(R.drawable.button_setting);
		settingsActivity.time20Button.setBackgroundResource(R.drawable.button_setting_normal);
		settingsActivity.time30Button.setBackgroundResource(R.drawable.button_setting);
		settingsActivity.prefsEditor.putInt("timeForQuestionsPlayTwo", 30);
		settingsActivity.prefsEditor.commit();
	}
};
