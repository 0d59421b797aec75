/*
 * Start-button handler on ChooseName. It plays the click sound when musicCheck is 1, opens Start,
 * and finishes the current activity.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class NameStartListener implements View.OnClickListener {
  final ChooseName owner;
  NameStartListener(ChooseName activity) {
    owner = activity;
  }
  @Override
  public void onClick(View v) {
    try {
      if (owner.musicCheck == 1) {
        owner.clickSound.start();
      }
    } catch (Exception ex) {
    }
    Intent i = new Intent(owner, Start.class);
    owner.startActivity(i);
    owner.finish();
  }
}
