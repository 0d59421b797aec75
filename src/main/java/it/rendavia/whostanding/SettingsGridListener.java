/*
 * After a click sound when musicOn is 1, opens the Settings grid window by calling windowGrid with
 * the clicked view's context and true.
 */
package it.rendavia.whostanding;

import android.view.View;

class SettingsGridListener implements View.OnClickListener {
    final Settings activity;
    SettingsGridListener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        try{ if (activity.musicOn==1){
            activity.clickSound.start();
        }
        }catch(Exception e){}
        activity.windowGrid(v.getContext(),true);
    }
}
