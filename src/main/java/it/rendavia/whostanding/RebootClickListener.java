/*
 * Reset-button handler on TourneyImpossible. It plays the click sound and opens a yes/no
 * confirmation window built from the tourney reboot strings.
 */
package it.rendavia.whostanding;

import android.view.View;

class RebootClickListener implements View.OnClickListener {
  final TourneyImpossible owner;
  
  RebootClickListener(TourneyImpossible activity) {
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

		// A fresh editor is stored on the activity before the window opens, because
		// RebootConfirmListener writes through owner.prefsEditor.
		owner.prefsEditor = owner.prefs.edit();

		String title = v.getContext().getResources().getString(R.string.tourney_reboot_title);
		String message = v.getContext().getResources().getString(R.string.tourney_reboot_message);
		String button1String = v.getContext().getResources().getString(R.string.tourney_reboot_yes);
		String button2String = v.getContext().getResources().getString(R.string.tourney_reboot_no);
		// 10 is the action code that RebootConfirmListener checks before it clears progress.
		owner.window(v.getContext(), title, message, button1String, button2String, "", 10);
	}
}
