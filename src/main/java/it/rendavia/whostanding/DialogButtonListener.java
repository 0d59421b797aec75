package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {

	final PlayInternet playInternet;
	private final int requestCode;

	DialogButtonListener(PlayInternet playInternet, int requestCode) {
		this.playInternet = playInternet;
		this.requestCode = requestCode;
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
		// Code 2 joins the invitation pendingInvitationId, then clears it so it is used only once.
		if (requestCode == 2) {
			playInternet.joinInvitation(playInternet.pendingInvitationId);
			playInternet.pendingInvitationId = null;
		}
		// Code 17 sets leavingToOther and opens ResultOnline with both images, names and scores,
		// plus resultTotal 9 and score -2. This screen then finishes.
		if (requestCode == 17) {
			playInternet.leavingToOther = true;
			Intent onlineEndPage = new Intent(playInternet, ResultOnline.class);
			onlineEndPage.putExtra("imgPlay1", playInternet.myAvatarName);
			onlineEndPage.putExtra("imgPlay2", playInternet.opponentAvatarName);
			onlineEndPage.putExtra("isServer", playInternet.isServer);
			onlineEndPage.putExtra("resultTotal", 9);
			onlineEndPage.putExtra("scorePlay1", playInternet.scorePlayer1);
			onlineEndPage.putExtra("scorePlay2", playInternet.scorePlayer2);
			onlineEndPage.putExtra("gioc1", playInternet.myName);
			onlineEndPage.putExtra("gioc2", playInternet.opponentName);
			onlineEndPage.putExtra("score", -2);
			playInternet.startActivity(onlineEndPage);
			playInternet.finish();
		}
	}
}
