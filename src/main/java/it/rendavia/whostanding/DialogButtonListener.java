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
			if (playInternet.soundEnabled == 1) {
				playInternet.clickSound.start();
			}
		} catch (Exception e) {
		}
		playInternet.windowDialog.dismiss();
		// Code 2 shows the waiting room for pendingRoom, then clears it so it is used only once.
		if (requestCode == 2) {
			playInternet.showWaitingRoom(playInternet.pendingRoom);
			playInternet.pendingRoom = null;
		}
		// Code 17 sets resultLaunched and opens ResultOnline with both images, names and scores,
		// plus resultTotal 9 and score -2. This screen then finishes.
		if (requestCode == 17) {
			playInternet.resultLaunched = true;
			Intent onlineEndPage = new Intent(playInternet, ResultOnline.class);
			onlineEndPage.putExtra("imgPlay1", playInternet.imagePlayer1);
			onlineEndPage.putExtra("imgPlay2", playInternet.imagePlayer2);
			onlineEndPage.putExtra("isServer", playInternet.isServer);
			onlineEndPage.putExtra("resultTotal", 9);
			onlineEndPage.putExtra("scorePlay1", playInternet.scorePlayer1);
			onlineEndPage.putExtra("scorePlay2", playInternet.scorePlayer2);
			onlineEndPage.putExtra("gioc1", playInternet.player1Name);
			onlineEndPage.putExtra("gioc2", playInternet.player2Name);
			onlineEndPage.putExtra("score", -2);
			playInternet.startActivity(onlineEndPage);
			playInternet.finish();
		}
	}
}
