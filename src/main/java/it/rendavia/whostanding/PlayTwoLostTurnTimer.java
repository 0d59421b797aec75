package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

// ends the second player's turn
class PlayTwoLostTurnTimer extends CountDownTimer
{

	final PlayTwo playTwo;

	PlayTwoLostTurnTimer(final PlayTwo playTwo, final long millisInFuture, final long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.playTwo = playTwo;
	}

	@Override
	public void onTick(final long millisUntilFinished)
	{
	}

	@Override
	public void onFinish()
	{
		// stop the timer
		playTwo.currentTimer.cancel();
		// update life counter
		playTwo.resetLifeIcon(playTwo.lifePlayer2 + 1);
		// The game ends only when both players have zero lives.
		if (playTwo.lifePlayer2 == 0 && playTwo.lifePlayer1 == 0)
		{
			// player that start and whose defends has no more lives
			playTwo.gameOver = true;
			playTwo.finishGame();
		}
		else
		{

			// The boxes are re-enabled on every path that keeps the game going.
			playTwo.setLetterBoxesEnabled(true);
			// With player one out, the turn does not switch. The same side gets the new question.
			if (playTwo.lifePlayer1 == 0)
			{
				// first player has no more lives
				// set second player to make question anyway
				playTwo.setKeysEnabled(playTwo.isPlayerOneTurn);
				playTwo.loadRandomQuestion();
			}
			else if (playTwo.lifePlayer1 == 0)
			{
				// first player has no more lives
				// game end
				playTwo.gameOver = true;
				playTwo.finishGame();
			}
			else
			{
				// change player turn
				playTwo.isPlayerOneTurn = !playTwo.isPlayerOneTurn;

				// set keys for question's owner lock others
				playTwo.setKeysEnabled(playTwo.isPlayerOneTurn);
				// reactive button
				playTwo.answerButton.setVisibility(View.VISIBLE);
				playTwo.skipButton.setVisibility(View.VISIBLE);

				// change from same player or other from past values
				// always to answer to new question
				playTwo.swapPlayerViews(true);

				playTwo.setRivalBackground(false);

				// The turn flips only in this branch, and views are reset before the question
				// loads.
				playTwo.loadRandomQuestion();
			}

		}
	}
}
