/*
 * Click handler for a choice in the chat panel: plays clickSound, sends the tapped view's tag to
 * the opponents as "M|<tag>" while roomId is set, then hides chatPanel with slideOutAnimation.
 */
package it.rendavia.whostanding;

import android.view.View;

class PanelCloseListener implements View.OnClickListener {

	final PlayInternet playInternet;

	PanelCloseListener(PlayInternet playInternet) {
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
		try {
			// A view without a tag throws here, and the catch skips the send, but the panel still
			// closes.
			String emojiMsg = "M|" + v.getTag().toString();
			if (playInternet.roomId != null) {
				playInternet.sendMessageToOpponents(emojiMsg);
			}
		} catch (Exception ex) {
		}

		playInternet.panelVisible = false;
		try {
			playInternet.chatPanel.startAnimation(playInternet.slideOutAnimation);
		} catch (Exception e) {
		}
		playInternet.chatPanel.setVisibility(View.GONE);
	}
}
