/*
 * Handles a tap on one of the two prize images in the score dialog. It stops windowScoreTimer,
 * disables both images and applies prize randomIdA to the chosen side through getPrizeText. It
 * sends the result to the opponent, shows the prize text on top and starts a 2.5-second
 * ScoreRevealTimer in roundTimer. That timer reveals randomIdB and later hands closing to
 * ScoreDismissTimer.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ScoreClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that ScoreRevealTimer and ScoreDismissTimer can reach PlayInternet
	 * through this listener.
	 */
	final PlayInternet playInternet;
	private final ImageView imageLeft;
	private final ImageView imageRight;
	/**
	 * true works on player 1's life and score, false on player 2's. It is also passed to
	 * getPrizeText and on to ScoreRevealTimer.
	 */
	private final boolean isLeft;
	private final TextView textTop;
	private final TextView textBottom;
	private final Button button;
	private final Context context;
	private final Dialog dialog;

	ScoreClickListener(PlayInternet playInternet, ImageView imageLeft, ImageView imageRight, boolean isLeft,
			TextView textTop, TextView textBottom, Button button, Context context, Dialog dialog) {
		this.playInternet = playInternet;
		this.imageLeft = imageLeft;
		this.imageRight = imageRight;
		this.isLeft = isLeft;
		this.textTop = textTop;
		this.textBottom = textBottom;
		this.button = button;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			if (playInternet.musicOn == 1) {
				playInternet.bonusSound.start();
			}
		} catch (Exception e) {
		}
		// A missing or failing windowScoreTimer is ignored, and the pick goes on.
		try {
			playInternet.windowScoreTimer.cancel();
		} catch (Exception e) {
		}
		// Disabling both images at once stops a second tap from applying another prize while the
		// reveal runs.
		imageLeft.setEnabled(false);
		imageRight.setEnabled(false);
		// The life is read before getPrizeText, so a change it makes can be detected below.
		int currentLife;
		if (isLeft)
			currentLife = playInternet.lifePlayer1;
		else
			currentLife = playInternet.lifePlayer2;
		String text = playInternet.getPrizeText(playInternet.randomIdA, true, isLeft);
		// For randomIdA 18, only a changed life count is sent, as "life|<n>"; a count of 3 sends
		// "life|3". Other kinds always send the chosen side's score formatted by
		// GameUtils.FormatScore.
		if (playInternet.randomIdA == 18) {
			if (isLeft) {
				if (currentLife != playInternet.lifePlayer1) {
					currentLife = playInternet.lifePlayer1;
					String message = "life|" + String.valueOf(currentLife);
					playInternet.broadcastScoreUpdate(message);
				}
			} else if (currentLife != playInternet.lifePlayer2) {
				currentLife = playInternet.lifePlayer2;
				String message = "life|" + String.valueOf(currentLife);
				playInternet.broadcastScoreUpdate(message);
			}
		} else if (isLeft) {
			String message = GameUtils.FormatScore(playInternet.scorePlayer1,
					playInternet.getApplicationContext().getResources().getString(R.string.play_valute));
			playInternet.broadcastScoreUpdate(message);
		} else {
			String message = GameUtils.FormatScore(playInternet.scorePlayer2,
					playInternet.getApplicationContext().getResources().getString(R.string.play_valute));
			playInternet.broadcastScoreUpdate(message);
		}

		// The left image switches to choose1o and animates, while the right one stays choose2
		// until ScoreRevealTimer changes it.
		imageLeft.setImageResource(R.drawable.choose1o);
		try {
			imageLeft.startAnimation(playInternet.buttonNewQuestionAnimation);
		} catch (Exception e) {
		}
		imageRight.setImageResource(R.drawable.choose2);
		textTop.setVisibility(View.VISIBLE);
		try {
			textTop.startAnimation(playInternet.scaleAnimation);
		} catch (Exception e) {
		}
		// textBottom stays hidden until ScoreRevealTimer fills it with the second prize.
		textBottom.setVisibility(View.INVISIBLE);
		textTop.setText(text);
		button.setVisibility(View.VISIBLE);
		try {
			// 2500 ms in total with 1000 ms ticks that do nothing; only onFinish acts. If creating
			// or starting the timer throws, neither the reveal nor the timed dismiss happens.
			playInternet.roundTimer = new ScoreRevealTimer(this, 2500L, 1000L, isLeft, imageLeft, imageRight,
					textTop, textBottom, context, dialog);
			playInternet.roundTimer.start();
		} catch (Exception e) {
		}
	}
}
