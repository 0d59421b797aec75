package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ExitToStartListener implements View.OnClickListener {

	final PlayInternet playInternet;

	ExitToStartListener(PlayInternet playInternet) {
		this.playInternet = playInternet;
	}

	@Override
	public void onClick(View v) {
		try {
			if (playInternet.soundEnabled == 1) {
				playInternet.clickSound.start();
			}
		} catch (Exception e) {
		}
		// Both cancels share one try, so if cancelling questionTask throws, the turnTimer cancel
		// is not reached.
		try {
			playInternet.questionTask.cancel(true);
			playInternet.turnTimer.cancel();
		} catch (Exception e) {
		}
		// The room is left only when an exit is pending and a room was joined. The return to Start
		// happens either way.
		if ((playInternet.exitPending) && (playInternet.roomJoined)) {
			playInternet.leaveRoom(1, 2);
		}
		Intent startPage = new Intent(playInternet, Start.class);
		playInternet.startActivity(startPage);
		playInternet.finish();
	}
}
