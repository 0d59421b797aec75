/*
 * Click handler that plays clickSound when musicOn is 1 and then dismisses windowDialog. A failing
 * sound is caught and never blocks the dismiss.
 */
package it.rendavia.whostanding;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final PlayInternet playInternet;

	DismissClickListener(PlayInternet playInternet) {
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
		playInternet.windowDialog.dismiss();
	}
}
