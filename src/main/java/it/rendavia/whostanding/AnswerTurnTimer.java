package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

// -----------------------------------------------------------------------
// Countdown timer that runs after a player has lost a life
// and starts the next turn unless the game is over
// -----------------------------------------------------------------------
class AnswerTurnTimer extends CountDownTimer {

    final PlayTwoSkipClickListener owner;
    /**
     * The turn as it stood before the click changed it, so it names the player who just lost a
     * life.
     */
    private final boolean isPlayerOne;

    AnswerTurnTimer(PlayTwoSkipClickListener owner, long startTime, long interval, boolean flag) {
        super(startTime, interval);
        this.owner = owner;
        isPlayerOne = flag;
    }

    @Override
    public void onFinish() {
        this.owner.owner.currentTimer.cancel();
        // The click already took the life, so adding 1 passes the count from before the loss. For
        // example, 2 left passes 3.
        if (this.owner.owner.turnFlag) {
            // Update the lives for player 1
            this.owner.owner.resetLifeIcon(this.owner.owner.lifePlayer1 + 1);
        } else {
            // Update the lives for player 2
            this.owner.owner.resetLifeIcon(this.owner.owner.lifePlayer2 + 1);
        }
        // In tourney type 3, certain events must be triggered if a player loses all lives
        if (this.owner.owner.tourneyType == 3) {
            // In tourney type 3, player one running out ends the game. Player two running out
            // opens the prize window instead.
            if (this.isPlayerOne) {
                if (this.owner.owner.lifePlayer1 <= 0) {
                    this.owner.owner.gameOver = true;
                    this.owner.owner.finishGame();
                }
            } else {
                if (this.owner.owner.lifePlayer2 <= 0) {
                    String msg = this.owner.owner.getString(R.string.play_choose_prize);
                    String close = this.owner.owner.getString(R.string.play_close);
                    this.owner.owner.windowScore(this.owner.owner.activity, msg, close, true);
                }
            }
        }
        // Checked after the tourney branch, because that branch may have just set gameOver.
        if (this.owner.owner.gameOver) {
            // Stop, the game is over anyway.
        } else {
            // The game continues
            this.owner.owner.answerButton.setVisibility(View.VISIBLE);
            this.owner.owner.skipButton.setVisibility(View.VISIBLE);
            this.owner.owner.setLetterBoxesEnabled(true);
            this.owner.owner.setRivalBackground(false);
            this.owner.owner.swapPlayerViews(this.owner.owner.isPlayerOneTurn);

            // Clear the letters of the active player
            if (this.owner.owner.isPlayerOneTurn) {
                this.owner.owner.clearPlayerLetters();
            } else {
                this.owner.owner.clearRivalLetters();
            }
            this.owner.owner.setKeysEnabled(true);
            // If a bonus life is pending, load the current question again
            if (this.owner.owner.bonusLifePending) {
                // With a bonus life pending, the same question is reloaded by currentQuestionId
                // instead of drawing a random one.
                this.owner.owner.loadQuestion(this.owner.owner.currentQuestionId);
            } else {
                // Load the next question
                this.owner.owner.loadRandomQuestion();
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
