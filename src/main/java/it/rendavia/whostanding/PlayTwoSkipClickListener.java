package it.rendavia.whostanding;

import android.view.View;

// -----------------------------------------------------------------------
// Listener that takes a life from the active player and passes the turn
// -----------------------------------------------------------------------
class PlayTwoSkipClickListener implements View.OnClickListener {

    final PlayTwo owner;

    PlayTwoSkipClickListener(PlayTwo owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stop the task for the countdown
        try {
            // Stops both the answer task and the pending timer. Any exception, such as from a
            // field not yet set, is ignored.
            this.owner.answerTask.cancel(true);
            this.owner.currentTimer.cancel();
        } catch (Exception e) {

        }

        // Toggle the pending bonus life
        if (this.owner.bonusLifePending) {
            this.owner.bonusLifePending = false;
            this.owner.fillLetterBoxes(this.owner.answerText);
        } else {
            // A bonus life becomes pending only while both players still have at least one life.
            // Otherwise it stays off.
            if (this.owner.lifePlayer1 == 0 || this.owner.lifePlayer2 == 0) {
                this.owner.bonusLifePending = false;
            } else {
                this.owner.bonusLifePending = true;
            }
        }

        // Hide the buttons
        this.owner.skipButton.setVisibility(View.INVISIBLE);
        this.owner.answerButton.setVisibility(View.INVISIBLE);

        // Disable the letter boxes
        this.owner.setLetterBoxesEnabled(false);

        // Highlight the letter boxes
        this.owner.highlightLetterBoxes();

        try {
            this.owner.animateLetterBoxes(this.owner.answerAnimation);
        } catch (Exception e) {

        }

        // Store which player was active
        boolean tempPreviousTurn = this.owner.isPlayerOneTurn;
        // tempPreviousTurn keeps the turn from before any switch below. turnFlag ends up true when
        // player 1 lost the life and false for player 2, and AnswerTurnTimer uses it to choose
        // whose lives to redraw.
        this.owner.turnFlag = true;

        // Take a life from the active player and pass the turn
        // if the other player still has lives
        if (this.owner.isPlayerOneTurn) {
            this.owner.turnFlag = true;
            // Remove a life from the active player
            this.owner.setLifeIconState(this.owner.lifePlayer1, 2);
            // The life icon is updated using the count from before this decrement.
            this.owner.lifePlayer1 = this.owner.lifePlayer1 - 1;
            // The turn passes only if the other player still has lives. Otherwise the same player
            // keeps playing.
            if (this.owner.lifePlayer2 != 0) {
                this.owner.isPlayerOneTurn = !this.owner.isPlayerOneTurn;
            }
        } else {
            this.owner.turnFlag = false;
            this.owner.setLifeIconState(this.owner.lifePlayer2, 2);
            this.owner.lifePlayer2 = this.owner.lifePlayer2 - 1;
            if (this.owner.lifePlayer1 != 0) {
                this.owner.isPlayerOneTurn = !this.owner.isPlayerOneTurn;
            }
        }

        // Check if both players are out of lives
        if (this.owner.lifePlayer1 == 0 && this.owner.lifePlayer2 == 0) {

            // Play winning sound if music is active
            try {
                // This branch is reached only when both players are at zero lives.
                if (this.owner.musicEnabled == 1) {
                    this.owner.winSound.start();
                }
            } catch (Exception e) {

            }

            // Game over
            this.owner.gameOver = true;
            this.owner.finishGame();
        } else {
            // Play a wrong sound if music is active
            try {
                if (this.owner.musicEnabled == 1) {
                    this.owner.wrongSound.start();
                }
            } catch (Exception e) {

            }

            // Now wait 2 seconds before continuing
            try {
                // Waits 2000 ms before the next turn. The timer is kept in currentTimer so a later
                // click or the home button can cancel it.
                this.owner.currentTimer = new AnswerTurnTimer(this, 2000, 1000, tempPreviousTurn);
                this.owner.currentTimer.start();
            } catch (Exception e) {

            }
        }
    }
}
