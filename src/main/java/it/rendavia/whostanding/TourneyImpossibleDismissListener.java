/*
 * Button handler that closes its dialog after playing the TourneyImpossible click sound when
 * musicOn is 1. Sound errors are ignored.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

class TourneyImpossibleDismissListener implements View.OnClickListener {
  final TourneyImpossible owner;
  private final Dialog dialog;

  TourneyImpossibleDismissListener(TourneyImpossible activity, Dialog dialog) {
    owner = activity;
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
		dialog.dismiss();
	}
}
