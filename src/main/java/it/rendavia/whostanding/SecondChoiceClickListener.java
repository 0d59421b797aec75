package it.rendavia.whostanding;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// -----------------------------------------------------------------------
// Handles clicking the second choice in the prize dialog box
// -----------------------------------------------------------------------
class SecondChoiceClickListener implements View.OnClickListener {

	final PlayTwo owner;
	private final ImageView image1;
	private final ImageView image2;
	private final boolean flag;
	private final TextView text1;
	private final TextView text2;
	private final Button button;
	private final Context context;
	private final Dialog dialog;

	/**
	 * Here image1 and text1 show the chosen second option. image2 and text2 show the first option,
	 * which was not taken.
	 */
	SecondChoiceClickListener(PlayTwo owner, ImageView image1, ImageView image2, boolean flag, TextView text1,
			TextView text2, Button finalButton, Context context, Dialog dialog) {
		this.owner = owner;
		this.image1 = image1;
		this.image2 = image2;
		this.flag = flag;
		this.text1 = text1;
		this.text2 = text2;
		this.button = finalButton;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// Play a bonus sound if music is active
		try {
			if (this.owner.musicEnabled == 1) {
				this.owner.bonusSound.start();
			}
		} catch (Exception e) {

		}

		// Player has made a choice, so turn off the countdown timer.
		try {
			// Stops the choice countdown now that a choice is made. Any exception from an unset
			// timer is ignored.
			this.owner.windowTimer.cancel();
		} catch (Exception e) {
		}

		// Prevent further clicks on the images
		this.image1.setEnabled(false);
		// Both images are disabled so a second click cannot start another chain of result timers.
		this.image2.setEnabled(false);

		// Retrieve the prize of the chosen element
		String prizeLabel1 = this.owner.getPrizeLabel(this.owner.prizeIndex2, true, this.flag);

		// Alter the images and show the result of the chosen one
		this.image1.setImageResource(R.drawable.choose2o);
		try {
			this.image1.startAnimation(this.owner.newQuestionAnim);
		} catch (Exception e) {

		}
		this.image2.setImageResource(R.drawable.choose1);
		this.text1.setVisibility(View.VISIBLE);
		try {
			this.text1.startAnimation(this.owner.scaleAnim);
		} catch (Exception e) {

		}
		this.text2.setVisibility(View.INVISIBLE);
		// Show the chosen prize
		this.text1.setText(prizeLabel1);
		this.button.setVisibility(View.VISIBLE);

		// Kept in lossTimer so CancelAllClickListener can stop the reveal before it fires.
		try {
			// Now wait 2.5 seconds before revealing the other prize
			this.owner.lossTimer = new SecondChoiceResultTimer(this, 2500, 1000, this.flag, this.image1, this.image2,
					this.text1, this.text2, this.context, this.dialog);
			this.owner.lossTimer.start();
		} catch (Exception e) {

		}
	}
}
