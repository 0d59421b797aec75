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
			if (playInternet.musicOn == 1) {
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
		// A loss is recorded only in a room once the round has finished. The return to Start
		// happens either way.
		if ((playInternet.inRoom) && (playInternet.roundFinished)) {
			playInternet.recordRoundStatistic(1, 2);
		}
		Intent startPage = new Intent(playInternet, Start.class);
		playInternet.startActivity(startPage);
		playInternet.finish();
	}
}
