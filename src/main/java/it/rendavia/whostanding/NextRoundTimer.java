/*
 * Runs 2000 ms after a skip in NextRoundListener and sets up the next round. It restores the life
 * images and shows the skip, answer and key controls again. It then resets the board and starts a
 * question, sending the same id to the opponent. When timeoutPending is set, the passed question
 * at currentQuestionId is restarted; otherwise a new id is picked. The language follows isMyTurn:
 * myLanguage on this player's turn, opponentLanguage otherwise.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

class NextRoundTimer extends CountDownTimer {
    final NextRoundListener parent;

    NextRoundTimer(NextRoundListener parent, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.parent = parent;
    }

    @Override
    public void onFinish() {
        // NextRoundListener stores this timer in turnTimer, so unless turnTimer was replaced, this
        // cancels the timer itself.
        this.parent.internet.turnTimer.cancel();
        // The count passed is the stored lives plus one; for example, lifePlayer1 2 gives
        // setLifeImages(3). lifeOwnerIsMe picks whose count is used.
        if (this.parent.internet.lifeOwnerIsMe) {
            this.parent.internet.setLifeImages(this.parent.internet.lifePlayer1 + 1);
        } else {
            this.parent.internet.setLifeImages(this.parent.internet.lifePlayer2 + 1);
        }

        this.parent.internet.skipButton.setVisibility(View.VISIBLE);
        this.parent.internet.answerButton.setVisibility(View.VISIBLE);
        this.parent.internet.setKeyLayoutsVisible(true);
        this.parent.internet.setRivalBackground(false);
        // Same server/client turn cases and board clearing as RoundTimer.
        if (this.parent.internet.isServer && this.parent.internet.isMyTurn) {
            this.parent.internet.swapScoreDisplay(this.parent.internet.isMyTurn);
        } else if (!this.parent.internet.isServer && !this.parent.internet.isMyTurn) {
            this.parent.internet.swapScoreDisplay(this.parent.internet.isMyTurn);
        }

        if (this.parent.internet.isServer && this.parent.internet.isMyTurn) {
            this.parent.internet.clearLetterBoxes();
        } else {
            this.parent.internet.clearRivalLetterBoxes();
        }

        // The boxes are enabled here, while RoundTimer disables them at the same step.
        this.parent.internet.setLetterBoxesEnabled(true);
        // Each of the four branches sends the same id it starts, so the opponent receives the
        // question started here.
        if (this.parent.internet.isMyTurn) {
            int questionId;
            // A passed question (timeoutPending) is retried at currentQuestionId. Otherwise a new id
            // is picked.
            if (this.parent.internet.timeoutPending) {
                this.parent.internet.startQuestion(this.parent.internet.currentQuestionId, this.parent.internet.myLanguage, true);
                this.parent.internet.sendGameState(this.parent.internet.currentQuestionId);
            } else {
                questionId = this.parent.internet.pickQuestionId(this.parent.internet.myLanguage);
                this.parent.internet.startQuestion(questionId, this.parent.internet.myLanguage, true);
                this.parent.internet.sendGameState(questionId);
            }
        } else if (this.parent.internet.timeoutPending) {
            this.parent.internet.startQuestion(this.parent.internet.currentQuestionId, this.parent.internet.opponentLanguage, true);
            this.parent.internet.sendGameState(this.parent.internet.currentQuestionId);
        } else {
            int questionId = this.parent.internet.pickQuestionId(this.parent.internet.opponentLanguage);
            this.parent.internet.startQuestion(questionId, this.parent.internet.opponentLanguage, true);
            this.parent.internet.sendGameState(questionId);
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
