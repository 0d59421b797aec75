/*
 * Switches the Settings language to English. It dims the Italian button, shows the US button as
 * active, and saves Language 2 with LanguageString "en".
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsEnglishListener implements View.OnClickListener {
    final Settings activity;
    SettingsEnglishListener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.lang1Button.setBackgroundResource(R.drawable.lang_it_disabled);
        activity.lang2Button.setBackgroundResource(R.drawable.lang_us);
        // The number and the code are saved together and then copied into languageIndex and
        // languageCode, so the prefs and the fields stay in step.
        activity.prefsEditor.putInt("Language",2);
        activity.prefsEditor.putString("LanguageString","en");
        activity.prefsEditor.commit();
        activity.languageIndex = 2;
        activity.languageCode = "en";
    }
}
