/*
 * Shows the Settings help window. After a click sound when musicOn is 1, it loads five strings
 * from resources: the title, the message, the close label, and the contact and privacy titles.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsHelpListener implements View.OnClickListener{
	final Settings activity;
	SettingsHelpListener(Settings activity){
		this.activity=activity;
	}
    @Override
    public void onClick(View v) {
    	try{ if (activity.musicOn==1){	
    			activity.clickSound.start();		
    			}
    	}catch(Exception e){}    	
    	String helpTitle = v.getContext().getResources().getString(R.string.start_help_title);
    	String helpMessage = v.getContext().getResources().getString(R.string.help_message_settings);
    	String helpClose = v.getContext().getResources().getString(R.string.start_help_close);
    	String titleContact = v.getContext().getResources().getString(R.string.setting_contact);
    	String titlePrivacy = v.getContext().getResources().getString(R.string.window_eulaprivacy);
    	// The five texts and the fixed value 10 are passed to Settings.window, which builds the
    	// window.
    	activity.window(v.getContext(),helpTitle,helpMessage,helpClose,titleContact,titlePrivacy,10);
    }
}
