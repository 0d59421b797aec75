/*
 * Button handler on TourneyMode that animates the pressed view and plays the click sound when
 * musicOn is 1. It then opens TourneyStory and finishes.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class StoryNavListener implements View.OnClickListener {
  final TourneyMode owner;
  
  StoryNavListener(TourneyMode activity) {
    owner = activity;
  }
	
	@Override
	public void onClick(View v) {
		try {
			v.startAnimation(owner.buttonAnimation);
		} catch (Exception ex) {
		}
		try {
			if (owner.musicOn == 1) {
				owner.clickSound.start();
			}
		}catch (Exception ex) {
		}
		Intent i = new Intent(owner, TourneyStory.class);
		owner.startActivity(i);
		owner.finish();
	}
}
