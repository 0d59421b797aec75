/*
 * Declines a new game from newGameDialog. It stops resultTimer, clears localDone, sends "V|0" to
 * the opponents, ends the game in the way onlineMode selects and closes the dialog.
 */
package it.rendavia.whostanding;

import android.view.View;

class CancelWaitListener implements View.OnClickListener {
    final PlayInternet internet;

    CancelWaitListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        try { internet.resultTimer.cancel(); } catch (Exception e) {}
        internet.localDone = false;
        internet.sendMessageToOpponents("V|0");
        // onlineMode 2 ends through endMultiplayerGame; any other value ends through
        // endGameWithResult.
        if (internet.onlineMode == 2) {
            internet.endMultiplayerGame();
        }
        else {
            internet.endGameWithResult();
        }
        internet.newGameDialog.dismiss();
    }
}
