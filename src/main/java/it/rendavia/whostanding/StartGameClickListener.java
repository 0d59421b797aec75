/*
 * Leaves settings for the Start menu: it plays the click sound when music is on, opens Start with
 * typeTourney set to 1, and finishes the settings activity.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

// back to menu
// ---------------------------------------------------------------
class StartGameClickListener implements View.OnClickListener
{

	StartGameClickListener(PlayTwoSettings settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	final PlayTwoSettings settingsActivity;

	public void onClick(final View v)
	{
		// click sound
		try
		{
			if (settingsActivity.musicOn == 1)
			{
				settingsActivity.clickSound.start();
			}
		}
		catch (final Exception e)
		{
		}

		// return to menu passing tourney type set to 1
		final Intent start = new Intent(settingsActivity, Start.class);
		start.putExtra("typeTourney", 1);
		settingsActivity.startActivity(start);
		// Finishing removes the settings screen, so Back from the menu does not return to it.
		settingsActivity.finish();
	}
};
