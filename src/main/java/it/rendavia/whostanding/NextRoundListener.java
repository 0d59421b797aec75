package it.rendavia.whostanding;

import android.view.View;

/**
 * Skip button. It reveals the answer or passes the question on, takes a life from the player on
 * turn, and schedules the next round after 2000 ms.
 */
class NextRoundListener implements View.OnClickListener {
    final PlayInternet internet;

    NextRoundListener(final PlayInternet internet) {
        this.internet = internet;
    }

    @Override
    public void onClick(View view) {
        boolean flag = false;
        internet.roundFinished = true;
        try { // Cancella l'AsyncTask
            // Both cancels share one try, so an exception from the first skips the second.
            internet.questionTask.cancel(true);
            internet.turnTimer.cancel();
        }
        catch (Exception e) {
        }
        // The first skip with both players alive passes the question on without revealing the
        // answer. A second skip, or any skip once a player has no lives left, fills the boxes with
        // the answer.
        if (internet.timeoutPending) {
            internet.timeoutPending = false;
            internet.fillLetterBoxes(internet.answerWord);
            internet.broadcastTurnEnd(internet.answerWord, true);
        } else if ((internet.lifePlayer1 != 0) && (internet.lifePlayer2 != 0)) {
            internet.timeoutPending = true;
            internet.broadcastTurnEnd(internet.answerWord, false);
        } else {
            internet.timeoutPending = false;
            internet.fillLetterBoxes(internet.answerWord);
            internet.broadcastTurnEnd(internet.answerWord, true);
        }
        internet.skipButton.setVisibility(View.INVISIBLE);
        internet.answerButton.setVisibility(View.INVISIBLE);
        internet.setKeyLayoutsVisible(false);
        internet.highlightAllBoxes();
        try {
            internet.hideLife(internet.lifeIndex);
        } catch (Exception e) {
        }
        try {
            if (internet.musicOn == 1) internet.wrongSound.start();
        } catch (Exception e) {
        }

        // Defaults to true; only the client branch sets it false. NextRoundTimer uses it to choose
        // whose lives to redraw.
        internet.lifeOwnerIsMe = true;
        if (internet.isServer) {
            // In both branches the ternary flips isMyTurn, since flag is false. The turn passes
            // only while the other player still has lives.
            if (internet.isMyTurn) {
                internet.lifeOwnerIsMe = true;
                internet.animateLife(internet.lifePlayer1, 2);
                --internet.lifePlayer1;
                if (internet.lifePlayer2 != 0)
                    internet.isMyTurn = !internet.isMyTurn ? true : flag;
            }
        } else if (!internet.isMyTurn) {
            internet.lifeOwnerIsMe = false;
            internet.animateLife(internet.lifePlayer2, 2);
            --internet.lifePlayer2;
            if (internet.lifePlayer1 != 0)
                internet.isMyTurn = !internet.isMyTurn ? true : flag;
        }
        // The game ends only when both players reach zero lives.
        if ((internet.lifePlayer1 == 0) && (internet.lifePlayer2 == 0)) {
            internet.broadcastGameOver(true);
            internet.showNewGameWindow();
        } else {
            try {
                // Kept in turnTimer so a further skip cancels it.
                internet.turnTimer = new NextRoundTimer(this, 2000L, 1000L);
                internet.turnTimer.start();
            } catch (Exception e) {
            }
        }
    }
}
