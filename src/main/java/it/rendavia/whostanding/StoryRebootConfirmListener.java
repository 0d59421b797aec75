/*
 * Handles a button in the TourneyStory reboot dialog. Action 10 resets the story progress key and
 * returns to Start; any other action only closes the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class StoryRebootConfirmListener implements View.OnClickListener {
	final TourneyStory owner;
	private final int action;
	private final Dialog dialog;

	StoryRebootConfirmListener(TourneyStory activity, int action, Dialog dialog) {
		owner = activity;
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			if (owner.musicEnabled == 1) {
				owner.clickSound.start();
			}
		}catch (Exception ex) {
		}
		
		// Only action 10 writes anything. It sets storyKey to "1" and leaves level data
		// untouched.
		if (action == 10) {

			// This relies on owner.prefsEditor already having been created by StoryRebootListener.
			owner.prefsEditor.putString(owner.storyKey, "1");

			owner.prefsEditor.commit();
			Intent i = new Intent(owner, Start.class);
			owner.startActivity(i);
			owner.finish();
		}
		// The dialog is dismissed on both paths.
		dialog.dismiss();
	}
}
