/*
 * After a click sound when musicOn is 1, opens the Settings question window by calling
 * windowQuestion with the clicked view's context.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsQuestionListener implements View.OnClickListener {
    final Settings activity;
    SettingsQuestionListener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.windowQuestion(v.getContext());
    }
}
