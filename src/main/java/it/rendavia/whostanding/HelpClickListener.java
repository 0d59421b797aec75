/*
 * Click handler that plays clickSound when musicOn is 1 and then opens a help dialog through
 * windowInfo, filled with a title, message, close label and contact option from string resources.
 */
package it.rendavia.whostanding;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

	final PlayInternet playInternet;

	HelpClickListener(PlayInternet playInternet) {
		this.playInternet = playInternet;
	}

	@Override
	public void onClick(View v) {
		try {
			if (playInternet.musicOn == 1) {
				playInternet.clickSound.start();
			}
		} catch (Exception e) {
		}
		// The strings come through the clicked view's context, and that same context goes to
		// windowInfo with the empty string and code 10 unchanged.
		String dialogTitle = v.getContext().getResources().getString(R.string.start_help_title);
		String dialogMessage = v.getContext().getResources().getString(R.string.start_help_message);
		String dialogAction = v.getContext().getResources().getString(R.string.start_help_close);
		String dialogOption = v.getContext().getResources().getString(R.string.setting_contact);

		playInternet.windowInfo(v.getContext(), dialogTitle, dialogMessage, dialogAction, dialogOption, "", 10);
	}
}
