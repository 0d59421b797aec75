/*
 * Click handler that animates the tapped view with newQuestionAnimation, plays clickSound when
 * musicOn is 1, then calls startAutoMatch. Animation and sound failures are caught, so matching
 * still starts.
 */
package it.rendavia.whostanding;

import android.view.View;

class AnimatedClickListener implements View.OnClickListener {

	final PlayInternet playInternet;

	AnimatedClickListener(PlayInternet playInternet) {
		this.playInternet = playInternet;
	}

	@Override
	public void onClick(View v) {
		try {
			v.startAnimation(playInternet.newQuestionAnimation);
		} catch (Exception e) {
		}
		try {
			if (playInternet.musicOn == 1) {
				playInternet.clickSound.start();
			}
		} catch (Exception e) {
		}
		playInternet.startAutoMatch();
	}
}
