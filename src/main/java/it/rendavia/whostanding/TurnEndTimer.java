package it.rendavia.whostanding;

import android.os.CountDownTimer;
import android.view.View;

class TurnEndTimer extends CountDownTimer {

	final PlayInternet playInternet;

	TurnEndTimer(PlayInternet playInternet, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.playInternet = playInternet;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		playInternet.turnTimer.cancel();
		// The player whose turn it is gets one more life through updateLives.
		if (playInternet.player1Turn)
			playInternet.updateLives(playInternet.lifePlayer1 + 1);
		else
			playInternet.updateLives(playInternet.lifePlayer2 + 1);

		playInternet.answerButton.setVisibility(View.VISIBLE);
		playInternet.skipButton.setVisibility(View.VISIBLE);

		playInternet.setKeyLayoutsVisible(true);

		playInternet.setRivalBackground(false);
		// Solved letters go to the rival only when the server has the turn or the client does not.
		// The server therefore always passes true and the client false.
		if (playInternet.isServer) {
			if (playInternet.isMyTurn)
				playInternet.assignSolvedLettersToRival(playInternet.isMyTurn);
		} else if (!playInternet.isMyTurn) {
			playInternet.assignSolvedLettersToRival(playInternet.isMyTurn);
		}

		// The server clears its own letter boxes on its turn; every other case clears the rival's.
		if ((playInternet.isServer) && (playInternet.isMyTurn))
			playInternet.clearLetterBoxes();
		else
			playInternet.clearRivalLetterBoxes();
		playInternet.setLetterBoxesEnabled(true);
		// The question is drawn in the language of whoever plays, and prepareRound and
		// configureTimer reuse the same id.
		if (playInternet.isMyTurn) {
			playInternet.pickedQuestionId = playInternet.obtainRandom(playInternet.myLanguage);
			playInternet.prepareRound(playInternet.pickedQuestionId, playInternet.myLanguage, true);
			playInternet.configureTimer(playInternet.pickedQuestionId);
		} else {
			playInternet.pickedQuestionId = playInternet.obtainRandom(playInternet.opponentLanguage);
			playInternet.prepareRound(playInternet.pickedQuestionId, playInternet.opponentLanguage, true);
			playInternet.configureTimer(playInternet.pickedQuestionId);
		}
	}
}
