package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

// back to menu from the multiplayer choice

class ChooseMultiStartListener implements View.OnClickListener
{
	ChooseMultiStartListener(ChooseMulti chooseMulti)
	{
		this.chooseMulti = chooseMulti;
	}

	final ChooseMulti chooseMulti;

	/**
	 * Sound errors are ignored, so the menu always opens.
	 */
	public void onClick(final View v)
	{

		// click sound
		try
		{
			if (chooseMulti.musicEnabled == 1)
			{
				chooseMulti.clickSound.start();
			}
		}
		catch (final Exception e)
		{
		}

		// return back to menu
		final Intent start = new Intent(chooseMulti, Start.class);
		// Start opens with no extras, and finish removes this screen from the back stack.
		chooseMulti.startActivity(start);
		chooseMulti.finish();

	}
};
