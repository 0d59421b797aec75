/*
 * Handles a button in the TourneyImpossible reboot dialog. Action 10 wipes impossible-tourney
 * progress and returns to Start, and any other action only closes the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class RebootConfirmListener implements View.OnClickListener {
  final TourneyImpossible owner;
  private final int action;
  private final Dialog dialog;

  RebootConfirmListener(TourneyImpossible activity, int action, Dialog dialog) {
    owner = activity;
    this.action = action;
    this.dialog = dialog;
  }

	@Override
	public void onClick(View v) {
		try {
			if (owner.musicOn == 1) {
				owner.clickSound.start();
			}
		}catch (Exception ex) {
		}

		// This branch uses the owner.prefsEditor set earlier. For example, with a levelCount of 3
		// it writes "0", "0" and "" to the keys levelImp1Score, levelImp1Check and levelImp1, and
		// likewise for levels 2 and 3.
		if (action == 10) {
			owner.prefsEditor.putString("gameComplete", "0");

			for (int a = 1; a <= owner.levelCount; a++) {
				owner.prefsEditor.putString("levelImp" + a + "Score", "0");
				owner.prefsEditor.putString("levelImp" + a + "Check", "0");
				owner.prefsEditor.putString("levelImp" + a, ""); 
			}

			owner.prefsEditor.commit();
			Intent i = new Intent(owner, Start.class);
			owner.startActivity(i);
			owner.finish();
		}
		// The dialog is dismissed on both paths; on the reset path this happens after finish.
		dialog.dismiss();
	}
}
