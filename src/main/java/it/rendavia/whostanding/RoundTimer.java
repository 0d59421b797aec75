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
        // Server with the turn, or client without it. The same pair of cases decides below which
        // boards are cleared.
        if ((internet.isServer) && (internet.isMyTurn)) {
            PlayInternet.swapPlayerAvatars(internet, internet.isMyTurn);
        }
        else if ((!internet.isServer) && (!internet.isMyTurn)) {
            PlayInternet.swapPlayerAvatars(internet, internet.isMyTurn);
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
            // Stored in currentIndex, so a keyboard retry in NextRoundTimer reuses this question.
            internet.currentIndex = PlayInternet.pickQuestionId(internet, internet.myLanguage);
            PlayInternet.startQuestion(internet, internet.currentIndex, internet.myLanguage, true);
            PlayInternet.sendGameState(internet, internet.currentIndex);
        }
        else {
            internet.currentIndex = PlayInternet.pickQuestionId(internet, internet.opponentLanguage);
            PlayInternet.startQuestion(internet, internet.currentIndex, internet.opponentLanguage, true);
            PlayInternet.sendGameState(internet, internet.currentIndex);
        }
    }

    @Override
    public void onTick(long tickInterval) {
    }
}
