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
		// setLifeImages redraws the lives with the count from before the timeout took one.
		if (playInternet.lifeOwnerIsMe)
			playInternet.setLifeImages(playInternet.lifePlayer1 + 1);
		else
			playInternet.setLifeImages(playInternet.lifePlayer2 + 1);

		playInternet.answerButton.setVisibility(View.VISIBLE);
		playInternet.skipButton.setVisibility(View.VISIBLE);

		playInternet.setKeyLayoutsVisible(true);

		playInternet.setRivalBackground(false);
		// The score display swaps only when the server has the turn or the client does not.
		// The server therefore always passes true and the client false.
		if (playInternet.isServer) {
			if (playInternet.isMyTurn)
				playInternet.swapScoreDisplay(playInternet.isMyTurn);
		} else if (!playInternet.isMyTurn) {
			playInternet.swapScoreDisplay(playInternet.isMyTurn);
		}

		// The server clears its own letter boxes on its turn; every other case clears the rival's.
		if ((playInternet.isServer) && (playInternet.isMyTurn))
			playInternet.clearLetterBoxes();
		else
			playInternet.clearRivalLetterBoxes();
		playInternet.setLetterBoxesEnabled(true);
		// The question is drawn in the language of whoever plays, and startQuestion and
		// sendGameState reuse the same id.
		if (playInternet.isMyTurn) {
			playInternet.currentQuestionId = playInternet.pickQuestionId(playInternet.myLanguage);
			playInternet.startQuestion(playInternet.currentQuestionId, playInternet.myLanguage, true);
			playInternet.sendGameState(playInternet.currentQuestionId);
		} else {
			playInternet.currentQuestionId = playInternet.pickQuestionId(playInternet.opponentLanguage);
			playInternet.startQuestion(playInternet.currentQuestionId, playInternet.opponentLanguage, true);
			playInternet.sendGameState(playInternet.currentQuestionId);
		}
	}
}
