/*
 * Accepts a new game. It stops resultTimer, switches the dialog text to window_waitGame and hides
 * the button. Then it sets localDone and sends "V|1" to the opponents. The game ends here only if
 * remoteDone is already true; otherwise this click just waits.
 */
package it.rendavia.whostanding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class WaitGameClickListener implements View.OnClickListener {
    final PlayInternet internet;
    private final Context context;
    private final TextView waitText;
    private final Button button;

    WaitGameClickListener(final PlayInternet internet, final TextView waitText, final Context context, final Button button) {
        this.internet = internet;
        this.waitText = waitText;
        this.context = context;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        try { if (internet.musicOn == 1) internet.clickSound.start(); } catch (Exception e) {}
        try { internet.resultTimer.cancel(); } catch (Exception e) {}
        this.waitText.setText(this.context.getResources().getString(R.string.window_waitGame));
        // GONE removes the button and its space, so it cannot be pressed a second time.
        this.button.setVisibility(View.GONE);
        // localDone is set before the check below, so an earlier remoteDone lets the game
        // proceed immediately.
        internet.localDone = true;
        internet.sendMessageToOpponents("V|1");
        if ((internet.localDone) && (internet.remoteDone)) {
            // onlineMode 2 ends through endMultiplayerGame and other values through
            // endGameWithResult, as in CancelWaitListener and ReadyTimer.
            if (internet.onlineMode == 2) {
                internet.endMultiplayerGame();
            }
            else {
                internet.endGameWithResult();
            }
        }
    }
}
