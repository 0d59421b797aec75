/*
 * Opens the Play Games invitation inbox. It animates the button, plays the click sound when
 * musicOn is 1, shows the waiting layout and starts the inbox for a result.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

class InvitationInboxListener implements View.OnClickListener {
    final PlayInternet internet;

    InvitationInboxListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        try { view.startAnimation(internet.buttonAnimation); } catch (Exception e) {}
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        final Intent intent = Games.Invitations.getInvitationInboxIntent(internet.getApiClient());
        internet.showWaitingLayout(true);
        // The result comes back to PlayInternet with request code 10001, apart from the 10000 used
        // by InviteFriendsListener.
        internet.startActivityForResult(intent, 10001);
    }
}
