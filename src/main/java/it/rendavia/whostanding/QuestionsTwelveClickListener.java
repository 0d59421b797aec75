/*
 * Handles a tap on the last question-count option: it plays the click sound when music is on,
 * gives the third questions button the button_setting_normal background, resets the other two, and
 * stores 12 under totalQuestionPlayPointTwo.
 */
package it.rendavia.whostanding;

import android.view.View;

//select value
//--------------------------------------------------------------------------------------------
class QuestionsTwelveClickListener implements View.OnClickListener
{

	QuestionsTwelveClickListener(PlayTwoSettings settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	final PlayTwoSettings settingsActivity;

	public void onClick(final View v)
	{
		// click sound
		try
		{
			// A failure to play the sound is caught and ignored, so the selection below still
			// happens.
			if (settingsActivity.musicOn == 1)
			{
				settingsActivity.clickSound.start();
			}
		}
		catch (final Exception e)
		{
		}

		settingsActivity.questions1Button.setBackgroundResource(R.drawable.button_setting);
		settingsActivity.questions2Button.setBackgroundResource(R.drawable.button_setting);
		settingsActivity.questions3Button.setBackgroundResource(R.drawable.button_setting_normal);
		settingsActivity.prefsEditor.putInt("totalQuestionPlayPointTwo", 12);
		settingsActivity.prefsEditor.commit();
	}
};
