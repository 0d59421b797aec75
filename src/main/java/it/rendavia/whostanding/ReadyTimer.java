/*
 * Timeout for the new-game question. When it runs out, it declines for this player with "V|0",
 * clears both ready flags, ends the game by onlineMode and closes newGameDialog.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

class ReadyTimer extends CountDownTimer {
    final PlayInternet internet;

    ReadyTimer(final PlayInternet internet, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.internet = internet;
    }

    @Override
    public void onFinish() {
        internet.sendMessageToOpponents("V|0");
        internet.localDone = false;
        // remoteDone is cleared here too, which CancelWaitListener does not do.
        internet.remoteDone = false;
        if (internet.onlineMode == 2) {
            internet.endMultiplayerGame();
        }
        else {
            internet.endGameWithResult();
        }
        // The dismiss is wrapped, so a null dialog does not throw after the game has already
        // ended.
        try { internet.newGameDialog.dismiss(); } catch (Exception e) {}
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
