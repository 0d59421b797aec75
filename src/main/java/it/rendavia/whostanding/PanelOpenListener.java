/*
 * Click handler that plays clickSound and then shows chatPanel with slideInAnimation.
 */
package it.rendavia.whostanding;

import android.view.View;

class PanelOpenListener implements View.OnClickListener {

	final PlayInternet playInternet;

	PanelOpenListener(PlayInternet playInternet) {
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

		// panelVisible stops the slide-in from replaying while the panel is already open.
		// PanelCloseListener sets it back to false.
		if (!playInternet.panelVisible) {
			playInternet.panelVisible = true;
			try {
				playInternet.chatPanel.startAnimation(playInternet.slideInAnimation);
			} catch (Exception e) {
			}
			playInternet.chatPanel.setVisibility(View.VISIBLE);
		}
	}
}
