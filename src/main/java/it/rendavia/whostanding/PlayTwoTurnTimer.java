package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

// -----------------------------------------------------------------------
// Countdown timer that switches to the rival's turn
// and then loads a new question
// -----------------------------------------------------------------------
class PlayTwoTurnTimer extends CountDownTimer {

	final PlayTwo owner;

	PlayTwoTurnTimer(PlayTwo owner, long startTime, long interval) {
		super(startTime, interval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {

		this.owner.currentTimer.cancel();

		this.owner.setKeysEnabled(true);

		// Switch turns only while player 1 still has lives
		if (this.owner.lifePlayer1 != 0) {
			// The turn switches and the controls come back only while player 1 has lives.
			// Otherwise the question loads with the turn unchanged.
			this.owner.isPlayerOneTurn = !this.owner.isPlayerOneTurn;
			this.owner.answerButton.setVisibility(View.VISIBLE);
			this.owner.skipButton.setVisibility(View.VISIBLE);

			this.owner.setLetterBoxesEnabled(true);

			this.owner.setRivalBackground(false);

		}
		// Runs in both cases, so the indicator always matches isPlayerOneTurn before the question
		// loads.
		this.owner.swapPlayerViews(this.owner.isPlayerOneTurn);
		// Load the next question
		this.owner.loadRandomQuestion();

	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
