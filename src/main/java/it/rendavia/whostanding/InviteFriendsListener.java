/*
 * Starts a real-time match invite. It unlocks an achievement, shows the waiting layout and opens
 * the Play Games opponent picker for a result under request code 10000.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

class InviteFriendsListener implements View.OnClickListener {
    final PlayInternet internet;

    InviteFriendsListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        try { view.startAnimation(internet.buttonAnimation); } catch (Exception e) {}
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        // The unlock is requested on every tap, before the picker opens.
        Games.Achievements.unlock(internet.getApiClient(), internet.getString(R.string.achievement_invita_un_amico));
        // Minimum and maximum are both 1, so exactly one opponent is chosen.
        int minPlayers = 1;
        int maxPlayers = 1;
        Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(internet.getApiClient(), minPlayers, maxPlayers);
        internet.showWaitingLayout(true);
        internet.startActivityForResult(intent, 10000);
    }
}
