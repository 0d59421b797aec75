/*
 * Saves the first player's name from the Settings text field on every edit, under the "gioc1" key,
 * and copies it into settings.playerName. Empty text is not saved, so clearing the field keeps the
 * last stored name.
 */
package it.rendavia.whostanding;

import android.text.Editable;
import android.text.TextWatcher;

class PlayerNameWatcher implements TextWatcher {
    final Settings settings;

    @Override
    public void afterTextChanged(Editable editable)
    {
      if (this.settings.playerNameField.getText().toString().length() > 0)
      {
        this.settings.prefsEditor.putString("gioc1", this.settings.playerNameField.getText().toString());
        this.settings.prefsEditor.commit();
        // playerName is taken from the committed value. If that value is empty, it falls back to
        // the localized default name.
        this.settings.playerName = this.settings.prefs.getString("gioc1", "");
        if (this.settings.playerName.equals("")) {
          this.settings.playerName = this.settings.getApplicationContext().getResources().getString(R.string.setting_name1);
        }
      }
    }
    
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
    
    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    
    PlayerNameWatcher(Settings settings) {
        this.settings = settings;
    }
}
