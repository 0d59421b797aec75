/*
 * Button handler that closes its dialog after playing the TourneyStory click sound when
 * musicEnabled is 1. Sound errors are ignored.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;

class StoryDismissListener implements View.OnClickListener {
  final TourneyStory owner;
  private final Dialog dialog;

  StoryDismissListener(TourneyStory activity, Dialog dialog) {
    owner = activity;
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
    dialog.dismiss();
  }
}
