package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

// ends a round and starts the next question
class PlayTwoRoundTimer extends CountDownTimer
{

	final PlayTwo playTwo;

	/**
	 * Selects which tourneyType 3 branch onFinish runs.
	 */
	private final boolean resetRound;

	PlayTwoRoundTimer(final PlayTwo playTwo, final long millisInFuture, final long countDownInterval, final boolean isReset)
	{
		super(millisInFuture, countDownInterval);
		this.playTwo = playTwo;
		resetRound = isReset;
	}

	@Override
	public void onTick(final long millisUntilFinished)
	{
	}

	/**
	 * The current timer is cancelled first, so it cannot fire over the next question.
	 */
	@Override
	public void onFinish()
	{
		// stop current running timer
		playTwo.currentTimer.cancel();

		// update lives
		if (playTwo.turnFlag)
		{
			// resetLifeIcon receives the lives of the player picked by turnFlag, plus one.
			playTwo.resetLifeIcon(playTwo.lifePlayer1 + 1);
		}
		else
		{
			playTwo.resetLifeIcon(playTwo.lifePlayer2 + 1);
		}

		// check for turn third player def by success in answer
		if (playTwo.tourneyType == 3)
		{
			// With resetRound, the game ends once lifePlayer1 reaches zero or below. Otherwise the
			// prize window opens once lifePlayer2 reaches zero or below. That path leaves gameOver
			// unset, so a new question still loads below.
			if (resetRound)
			{
				// FREE DEFENCE
				// try to verify if first player is out
				if (playTwo.lifePlayer1 <= 0)
				{
					// set his attack was fail
					playTwo.gameOver = true;
					playTwo.finishGame();
				}
			}
			else if (playTwo.lifePlayer2 <= 0)
			{
				// FAIL ATTACK
				// no more chances for second player in attack
				// show atm window prize
				final String msgWonTitle = playTwo.getString(R.string.play_choose_prize);
				final String messageClose = playTwo.getString(R.string.play_close);
				playTwo.windowScore(playTwo.activity, msgWonTitle, messageClose, true);
			}
		}

		// restart new question
		if (!playTwo.gameOver)
		{
			// reactive button
			playTwo.answerButton.setVisibility(View.VISIBLE);
			playTwo.skipButton.setVisibility(View.VISIBLE);

			// reset defaults for new question
			playTwo.swapPlayerViews(playTwo.isPlayerOneTurn);
			// Views, keys and letters are reset before loadRandomQuestion fills them.
			playTwo.setRivalBackground(false);
			playTwo.setKeysEnabled(playTwo.isPlayerOneTurn);
			if (playTwo.isPlayerOneTurn)
			{
				playTwo.clearPlayerLetters();
			}
			else
			{
				playTwo.clearRivalLetters();
			}
			playTwo.setLetterBoxesEnabled(true);

			// change from same player or other from past values
			// always to answer to new question
			playTwo.loadRandomQuestion();
		}

	}

}
