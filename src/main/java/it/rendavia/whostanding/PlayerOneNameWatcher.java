/*
 * Saves player one's name to preferences after each edit of the name field, then refreshes the
 * activity's player1Name from the stored value. The other two callbacks do nothing.
 */
package it.rendavia.whostanding;

import android.text.Editable;
import android.text.TextWatcher;

//player 1 name
// ---------------------------------------------------------------
class PlayerOneNameWatcher implements TextWatcher {

	PlayerOneNameWatcher(PlayTwoSettings settingsActivity) 
	{
		this.settingsActivity=settingsActivity;
	}
	final PlayTwoSettings settingsActivity;

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    	
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    	
    }
    
    public void afterTextChanged(Editable s)
    {
    	//save value
    	if (settingsActivity.player1NameField.getText().toString().length()>0) {
    		
    		
    	// Empty text is never saved, so clearing the field keeps the last stored name.
    	settingsActivity.prefsEditor.putString("gioc1", settingsActivity.player1NameField.getText().toString());
	    settingsActivity.prefsEditor.commit();
	    // The name is read back from prefs; the setting_name1 string is used only if the stored
	    // value comes back empty.
	    settingsActivity.player1Name=settingsActivity.prefs.getString("gioc1","");
	    if (settingsActivity.player1Name.equals("")) settingsActivity.player1Name=settingsActivity.getApplicationContext().getResources().getString(R.string.setting_name1);
    	}
    } 
};
