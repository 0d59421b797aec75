/*
 * Handles the Settings sign-in button. It plays a click sound when musicOn is 1, begins a
 * user-initiated sign-in, then shows the sign-out button in place of the sign-in button.
 */
package it.rendavia.whostanding;

import android.view.View;

/**
 * Starts a user sign-in, but only if isNetworkAvailable passes.
 */
class SettingsSignInListener implements View.OnClickListener {
    final Settings activity;
    SettingsSignInListener(Settings activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // Without a network the click does nothing at all, not even the sound.
        if (activity.isNetworkAvailable(v.getContext())){
            try{ if (activity.musicOn==1){
                activity.clickSound.start();
            }
            }catch(Exception e){}
            activity.beginUserInitiatedSignIn();
            activity.signOutButton.setVisibility(View.VISIBLE);
            activity.signInButton.setVisibility(View.GONE);
        }
    }
}
