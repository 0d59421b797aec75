/*
 * Remove handler for one player slot in ChooseMulti, the inverse of NameConfirmListener. It sets
 * the slot's playerDisabled flag, shows the empty-player icon, hides the name, lowers the player
 * count and then closes the dialog.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PlayerRemoveListener implements View.OnClickListener {
  final ChooseMulti owner;
  private final int index;
  private final ImageView iconView;
  private final TextView label;
  private final Dialog dialog;

  PlayerRemoveListener(ChooseMulti activity, int index, ImageView iconView, TextView label,
      Dialog dialog) {
    owner = activity;
    this.index = index;
    this.iconView = iconView;
    this.label = label;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    try {
      if (owner.musicEnabled == 1) {
        owner.clickSound.start();
      }
    } catch (Exception e) {
    }
    // Index values outside 1 to 10 set no flag, yet the icon, label and count changes below still
    // apply.
    switch (index) {
      case 1:
        owner.playerDisabled1 = true;
        break;
      case 2:
        owner.playerDisabled2 = true;
        break;
      case 3:
        owner.playerDisabled3 = true;
        break;
      case 4:
        owner.playerDisabled4 = true;
        break;
      case 5:
        owner.playerDisabled5 = true;
        break;
      case 6:
        owner.playerDisabled6 = true;
        break;
      case 7:
        owner.playerDisabled7 = true;
        break;
      case 8:
        owner.playerDisabled8 = true;
        break;
      case 9:
        owner.playerDisabled9 = true;
        break;
      case 10:
        owner.playerDisabled10 = true;
        break;
    } 
    iconView.setImageResource(R.drawable.playerno);
    // INVISIBLE rather than GONE keeps the label's space in the layout.
    label.setVisibility(View.INVISIBLE);
    // countPlayer drops on every click, and updateScoreText runs afterwards so it reads the new
    // value.
    owner.countPlayer--;
    owner.updateScoreText();
    dialog.dismiss();
  }
}
