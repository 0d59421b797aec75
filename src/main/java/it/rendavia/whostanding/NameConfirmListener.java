/*
 * Confirm handler for a player-name dialog in ChooseMulti. It can save the typed name, and it
 * always re-enables one player slot, restores that slot's icon and label, raises the player count
 * and closes the dialog. The field, editor, key, views, slot number, icon and dialog are all fixed
 * at construction, so each instance serves one slot.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class NameConfirmListener implements View.OnClickListener {
  final ChooseMulti owner;
  private final EditText nameField;
  private final SharedPreferences.Editor editor;
  private final String key;
  private final TextView label;
  private final int index;
  private final ImageView iconView;
  private final int iconRes;
  private final Dialog dialog;

  NameConfirmListener(ChooseMulti activity, EditText nameField, SharedPreferences.Editor editor, String key, TextView label,
      int index, ImageView iconView, int iconRes, Dialog dialog) {
    owner = activity;
    this.nameField = nameField;
    this.editor = editor;
    this.key = key;
    this.label = label;
    this.index = index;
    this.iconView = iconView;
    this.iconRes = iconRes;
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
    // An empty field leaves the stored name and the label text unchanged, but the slot is still
    // enabled below.
    if (nameField.getText().toString().length() > 0) {
      editor.putString(key, nameField.getText().toString());
      // commit writes synchronously, so the name is persisted before the dialog closes.
      editor.commit();
      label.setText(nameField.getText().toString());
    }
    // The index picks which playerDisabled flag to clear. Values outside 1 to 10 clear no flag,
    // yet the view and count updates below still run.
    switch (index) {
      case 1:
        owner.playerDisabled1 = false;
        break;
      case 2:
        owner.playerDisabled2 = false;
        break;
      case 3:
        owner.playerDisabled3 = false;
        break;
      case 4:
        owner.playerDisabled4 = false;
        break;
      case 5:
        owner.playerDisabled5 = false;
        break;
      case 6:
        owner.playerDisabled6 = false;
        break;
      case 7:
        owner.playerDisabled7 = false;
        break;
      case 8:
        owner.playerDisabled8 = false;
        break;
      case 9:
        owner.playerDisabled9 = false;
        break;
      case 10:
        owner.playerDisabled10 = false;
        break;
    } 
    iconView.setImageResource(iconRes);
    label.setVisibility(View.VISIBLE);
    // countPlayer rises by one on every confirm, and updateScoreText runs afterwards so it sees
    // the new count.
    owner.countPlayer++;
    owner.updateScoreText();
    dialog.dismiss();
  }
}
