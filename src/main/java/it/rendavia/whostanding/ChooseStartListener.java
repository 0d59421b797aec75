/*
 * Click handler for the Choose screen: plays clickSound when musicEnabled is 1, then opens Start
 * and finishes Choose. A failing sound is caught, so the move to Start still happens.
 */
package it.rendavia.whostanding;

import android.content.Intent;
import android.view.View;

class ChooseStartListener implements View.OnClickListener {

	final Choose chooseActivity;

	ChooseStartListener(Choose chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (chooseActivity.musicEnabled == 1) {
				chooseActivity.clickSound.start();
			}
		} catch (Exception e) {
		}
		Intent startPage = new Intent(chooseActivity, Start.class);
		chooseActivity.startActivity(startPage);
		chooseActivity.finish();
	}
}
