/*
 * Click handler that plays clickSound when musicOn is 1, then opens Statistics and finishes
 * PlayInternet. Unlike ExitToStartListener, it cancels no timer and records no statistic.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class StatisticsClickListener implements View.OnClickListener {

	final PlayInternet playInternet;

	StatisticsClickListener(PlayInternet playInternet) {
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

		final Intent statisticsPage = new Intent(playInternet, Statistics.class);
		playInternet.startActivity(statisticsPage);
		playInternet.finish();
	}
}
