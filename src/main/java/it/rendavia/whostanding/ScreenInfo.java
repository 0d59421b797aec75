package it.rendavia.whostanding;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of an activity, read by the avatar grids of Settings and PlayTwoSettings.
 */
class ScreenInfo {
	private final Activity activity;
	ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	// Width of the display in pixels.
	int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
