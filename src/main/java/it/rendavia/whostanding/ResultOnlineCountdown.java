/*
 * A CountDownTimer that acts once, when it runs out: it stops ResultOnline's blinkTimer and
 * restores one player's image from its drawable name.
 */
package it.rendavia.whostanding;

import android.os.CountDownTimer;

class ResultOnlineCountdown extends CountDownTimer {
	final ResultOnline activity;
	/**
	 * slot picks which image is restored: 1 for player1Image, 2 for player2Image. Any other value
	 * only cancels blinkTimer.
	 */
	private final int slot;
	ResultOnlineCountdown(ResultOnline activity, long millisInFuture, long countDownInterval, int slot) {
		super(millisInFuture, countDownInterval);
		this.activity=activity;
		this.slot = slot;
	}

	@Override
	public void onFinish() {
		activity.blinkTimer.cancel();
		switch(slot){
		case 1:
			// clearAnimation runs before the image is set, so the restored image is not left
			// mid-animation.
			activity.player1Image.clearAnimation();
			activity.player1Image.setImageResource(activity.getDrawableId(activity.activity, activity.player1ImageName));
			break;
		case 2:
			activity.player2Image.clearAnimation();
			activity.player2Image.setImageResource(activity.getDrawableId(activity.activity, activity.player2ImageName));
			break;
		}
	}
	/**
	 * onTick is empty, so countDownInterval has no visible effect; only the end of the countdown
	 * matters.
	 */
	@Override
	public void onTick(long millisUntilFinished) {}

}
