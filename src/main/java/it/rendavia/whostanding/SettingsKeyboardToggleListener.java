/*
 * Toggles keyboardOn in Settings between 1 and 0, swaps the button icon to match, and saves the
 * new value as useKeyboard.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsKeyboardToggleListener implements View.OnClickListener {
    final Settings activity;
    SettingsKeyboardToggleListener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        try{
            // Any value other than 1 turns it on. The on state shows settings_soundoff and the off
            // state shows settings_soundon.
            if (activity.keyboardOn==1){
                activity.keyboardOn=0;
                activity.keyboardButton.setImageResource(R.drawable.settings_soundon);
            }else{
                activity.keyboardButton.setImageResource(R.drawable.settings_soundoff);
                activity.keyboardOn=1;
            }
            // Saving is in the same try as the toggle, so if the toggle throws, nothing is stored.
            activity.prefsEditor.putInt("useKeyboard",activity.keyboardOn);
            activity.prefsEditor.commit();
        }catch(Exception e){}
    }
}
