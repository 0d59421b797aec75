/*
 * Start-button handler on TourneyStory. It plays the click sound when musicEnabled is 1, opens
 * Start, and finishes.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class StoryStartListener implements View.OnClickListener {
  final TourneyStory owner;
  
  StoryStartListener(TourneyStory activity) {
    owner = activity;
  }

	@Override
	public void onClick(View v) {
		try {
			if (owner.musicEnabled == 1) {
				owner.clickSound.start();
			}
		}catch (Exception ex) {
		}
		Intent i = new Intent(owner, Start.class);
		owner.startActivity(i);
		owner.finish();
	}
}
