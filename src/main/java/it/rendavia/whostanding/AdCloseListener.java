package it.rendavia.whostanding;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {

	final PlayInternet playInternet;

	AdCloseListener(PlayInternet playInternet) {
		super();
		this.playInternet = playInternet;
	}

	@Override
	public void onAdClosed() {
		// Closing the ad leads to Start only while in a room. Each cancel has its own
		// try, so one failure does not skip the other.
		if (playInternet.inRoom) {
			try {
				playInternet.questionTask.cancel(true);
			} catch (Exception e) {
			}
			try {
				playInternet.turnTimer.cancel();
			} catch (Exception e) {
			}
			Intent startPage = new Intent(playInternet, Start.class);
			playInternet.startActivity(startPage);
			playInternet.finish();
		}
	}

	@Override
	public void onAdLoaded() {
	}
}
