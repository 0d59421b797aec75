/*
 * Switches the Settings language to Italian. It shows the Italian button as active, dims the US
 * button, and saves Language 1 with LanguageString "it".
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsItalianListener implements View.OnClickListener {
    final Settings activity;
    SettingsItalianListener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.lang1Button.setBackgroundResource(R.drawable.lang_it);
        activity.lang2Button.setBackgroundResource(R.drawable.lang_us_disabled);
        // The number and the code are saved together and then copied into languageIndex and
        // languageCode, so the prefs and the fields stay in step.
        activity.prefsEditor.putInt("Language",1);
        activity.prefsEditor.putString("LanguageString","it");
        activity.prefsEditor.commit();
        activity.languageIndex = 1;
        activity.languageCode = "it";
    }
}
