/*
 * Runs as the 2.5-second timer that ScoreClickListener starts and stores in roundTimer. Its ticks
 * do nothing; onFinish updates the dialog's images and lower text, then starts a 5-second
 * ScoreDismissTimer stored in resultTimer.
 */
package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Second step of the score dialog. It reads the other prize, randomIdB, for the same side, shows
 * that result in red under the first, then hands closing to ScoreDismissTimer.
 */
class ScoreRevealTimer extends CountDownTimer {

	/**
	 * Gives access to playInternet, and ScoreDismissTimer also reaches PlayInternet through it.
	 */
	final ScoreClickListener clickHandler;
	private final boolean isLeft;
	private final ImageView imageLeft;
	private final ImageView imageRight;
	private final TextView textTop;
	private final TextView textBottom;
	/**
	 * Used only to read the red colour for the second result.
	 */
	private final Context context;
	private final Dialog dialog;

	ScoreRevealTimer(ScoreClickListener clickHandler, long millisInFuture, long countDownInterval, boolean isLeft,
			ImageView imageLeft, ImageView imageRight, TextView textTop, TextView textBottom, Context context,
			Dialog dialog) {
		super(millisInFuture, countDownInterval);
		this.clickHandler = clickHandler;
		this.isLeft = isLeft;
		this.imageLeft = imageLeft;
		this.imageRight = imageRight;
		this.textTop = textTop;
		this.textBottom = textBottom;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// getPrizeText gets false here, whereas the pick in ScoreClickListener passes true.
		String text = clickHandler.playInternet.getPrizeText(clickHandler.playInternet.randomIdB, false, isLeft);
		// The left image keeps choose1o, and the right one now switches to choose2o and gets the
		// same animation the left one had.
		imageLeft.setImageResource(R.drawable.choose1o);
		imageRight.setImageResource(R.drawable.choose2o);
		try {
			imageRight.startAnimation(clickHandler.playInternet.buttonNewQuestionAnimation);
		} catch (Exception e) {
		}
		// Both texts are shown together, the first prize above and the second, in red, below.
		textTop.setVisibility(View.VISIBLE);
		textBottom.setVisibility(View.VISIBLE);
		textBottom.setText(text);
		textBottom.setTextColor(context.getResources().getColor(R.color.red));
		try {
			textBottom.startAnimation(clickHandler.playInternet.smallAnimation);
		} catch (Exception e) {
		}
		// 5000 ms with 1000 ms ticks that do nothing. If this throws, the dialog is not dismissed
		// by a timer.
		try {
			clickHandler.playInternet.resultTimer = new ScoreDismissTimer(this, 5000L, 1000L, dialog);
			clickHandler.playInternet.resultTimer.start();
		} catch (Exception e) {
		}
	}
}
