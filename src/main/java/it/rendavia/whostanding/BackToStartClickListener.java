/*
 * Click handler for a TourneyImpossible screen. It plays the click sound when musicOn is 1, opens
 * Start, and then finishes the current activity.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class BackToStartClickListener implements View.OnClickListener {
  final TourneyImpossible owner;
  
  BackToStartClickListener(TourneyImpossible activity) {
    owner = activity;
  }
  
	@Override
	public void onClick(View v) {
		try {
			if (owner.musicOn == 1) {
				owner.clickSound.start();
			}
		} catch (Exception ex) {
		}
		Intent i = new Intent(owner, Start.class);
		owner.startActivity(i);
		owner.finish();
	}
}
