package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Runs 2000 ms after a skip. It redraws lives, restores controls and boards, and starts the next
 * question.
 */
class NextRoundTimer extends CountDownTimer {
    final NextRoundListener parent;

    NextRoundTimer(NextRoundListener parent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        this.parent.internet.turnTimer.cancel();
        // NextRoundListener already took the life, so +1 passes the count from before the skip.
        // For example, 2 left after a skip from 3 gives 3.
        if (this.parent.internet.wasPlayer1Turn) {
            PlayInternet.setLifeImages(this.parent.internet, this.parent.internet.lifePlayer1 + 1);
        } else {
            PlayInternet.setLifeImages(this.parent.internet, this.parent.internet.lifePlayer2 + 1);
        }

        this.parent.internet.skipButton.setVisibility(View.VISIBLE);
        this.parent.internet.answerButton.setVisibility(View.VISIBLE);
        this.parent.internet.setKeyLayoutsVisible(true);
        this.parent.internet.setRivalBackground(false);
        // Same server/client turn cases as RoundTimer, used both for the avatar swap and for the
        // board clearing.
        if (this.parent.internet.isServer && this.parent.internet.isMyTurn) {
            PlayInternet.swapPlayerAvatars(this.parent.internet, this.parent.internet.isMyTurn);
        } else if (!this.parent.internet.isServer && !this.parent.internet.isMyTurn) {
            PlayInternet.swapPlayerAvatars(this.parent.internet, this.parent.internet.isMyTurn);
        }

        if (this.parent.internet.isServer && this.parent.internet.isMyTurn) {
            this.parent.internet.clearLetterBoxes();
        } else {
            this.parent.internet.clearRivalLetterBoxes();
        }

        // Boxes are enabled here, whereas RoundTimer disables them.
        this.parent.internet.setLetterBoxesEnabled(true);
        // The language follows the turn: myLanguage on this device's turn, opponentLanguage
        // otherwise.
        if (this.parent.internet.isMyTurn) {
            int questionId;
            // Keyboard mode retries the question at currentIndex. Otherwise a new id is picked,
            // and it is not written back to currentIndex.
            if (this.parent.internet.useKeyboard) {
                PlayInternet.startQuestion(this.parent.internet, this.parent.internet.currentIndex, this.parent.internet.myLanguage, true);
                PlayInternet.sendGameState(this.parent.internet, this.parent.internet.currentIndex);
            } else {
                questionId = PlayInternet.pickQuestionId(this.parent.internet, this.parent.internet.myLanguage);
                PlayInternet.startQuestion(this.parent.internet, questionId, this.parent.internet.myLanguage, true);
                PlayInternet.sendGameState(this.parent.internet, questionId);
            }
        } else if (this.parent.internet.useKeyboard) {
            PlayInternet.startQuestion(this.parent.internet, this.parent.internet.currentIndex, this.parent.internet.opponentLanguage, true);
            PlayInternet.sendGameState(this.parent.internet, this.parent.internet.currentIndex);
        } else {
            int questionId = PlayInternet.pickQuestionId(this.parent.internet, this.parent.internet.opponentLanguage);
            PlayInternet.startQuestion(this.parent.internet, questionId, this.parent.internet.opponentLanguage, true);
            PlayInternet.sendGameState(this.parent.internet, questionId);
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
