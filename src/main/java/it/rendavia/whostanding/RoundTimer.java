package it.rendavia.whostanding;

import android.os.CountDownTimer;

/**
 * When round time runs out, resets the boards and starts a new question for whoever holds the
 * turn.
 */
class RoundTimer extends CountDownTimer {
    final PlayInternet internet;

    RoundTimer(final PlayInternet internet, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.internet = internet;
    }

    @Override
    public void onFinish() {
        internet.turnTimer.cancel();
        // Server with the turn, or client without it: the display swaps. The boards clear to the
        // normal colours only on the server's own turn, as everywhere in PlayInternet.
        if ((internet.isServer) && (internet.isMyTurn)) {
            internet.swapScoreDisplay(internet.isMyTurn);
        }
        else if ((!internet.isServer) && (!internet.isMyTurn)) {
            internet.swapScoreDisplay(internet.isMyTurn);
        }
        if ((internet.isServer) && (internet.isMyTurn)) {
            internet.clearLetterBoxes();
        }
        else {
            internet.clearRivalLetterBoxes();
        }
        // Boxes are left disabled here, whereas NextRoundTimer enables them.
        internet.setLetterBoxesEnabled(false);
        if (internet.isMyTurn) {
            // Stored in currentQuestionId, so NextRoundTimer retries this question when it is passed.
            internet.currentQuestionId = internet.pickQuestionId(internet.myLanguage);
            internet.startQuestion(internet.currentQuestionId, internet.myLanguage, true);
            internet.sendGameState(internet.currentQuestionId);
        }
        else {
            internet.currentQuestionId = internet.pickQuestionId(internet.opponentLanguage);
            internet.startQuestion(internet.currentQuestionId, internet.opponentLanguage, true);
            internet.sendGameState(internet.currentQuestionId);
        }
    }

    @Override
    public void onTick(long tickInterval) {
    }
}
