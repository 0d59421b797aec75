/*
 * Button handler on TourneyMode that animates the pressed view and plays the click sound when
 * musicOn is 1. It then opens TourneyImpossible and finishes, and the animation and sound are
 * caught separately so navigation always proceeds.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ImpossibleNavListener implements View.OnClickListener {
  final TourneyMode owner;
  
  ImpossibleNavListener(TourneyMode activity) {
    owner = activity;
  }
  
  @Override
  public void onClick(View v)
  {
    try {
      v.startAnimation(owner.buttonAnimation);
    } catch (Exception ex) {
    }
    try {
      if (owner.musicOn == 1) {
        owner.clickSound.start();
      } 
    } catch (Exception ex) {
    } 
    Intent i = new Intent(owner, TourneyImpossible.class);
    owner.startActivity(i);
    owner.finish();
  }
}
