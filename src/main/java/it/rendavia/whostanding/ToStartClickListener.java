/*
 * Start-button handler on TourneyMode. It plays the click sound when musicOn is 1, opens Start,
 * and finishes the current activity.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ToStartClickListener implements View.OnClickListener {
  final TourneyMode owner;
  
  ToStartClickListener(TourneyMode activity) {
    owner = activity;
  }
  
	@Override
	public void onClick(View v) {
		try {
			if (owner.musicOn == 1) {
				owner.clickSound.start();
			}
		}catch (Exception ex) {

		}
		Intent i = new Intent(owner, Start.class);
		owner.startActivity(i);
		owner.finish();
	}
}
