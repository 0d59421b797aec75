/*
 * Story-mode level picker. onCreate loads preferences (lives and the saved story level), then sets
 * the background, click sound, animation and a banner ad. It then fills a grid with one map per
 * entry through StoryItemAdapter. Grid clicks and the start and reset buttons go to listener
 * classes that receive this activity. window shows a custom dialog whose buttons go to
 * StoryRebootConfirmListener and StoryDismissListener. Lifecycle methods pause and resume the ad
 * and the shared BackgroundMusic track 0, and onDestroy releases the ad, the click sound and the
 * view tree.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class TourneyStory extends Activity {

	Animation newQuestionAnim;
	private GridView levelGrid;
	ArrayList levelItems;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ArrayList levelList;
	/**
	 * Keys written into each grid entry map.
	 */
	String levelIdKey = "levelId";
	String levelKey = "Level";
	private AdView adView;
	private String adUnitId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Used both as the preference name for the saved story level and as a key in each grid map.
	 */
	String storyKey = "levelStory";
	int musicEnabled;
	MediaPlayer clickSound;
	int lives;
	private int levelCount;
	String storyLevel;
	int currentLevel;
	int score;
	private int selectedIndex;
	private Typeface typeface;

	/**
	 * Fallback for the "life" preference when none is saved.
	 */
	private int defaultLives = 3;

	/**
	 * Reset to false in onResume; onPause pauses the music only while it is false.
	 */
	private boolean musicPaused;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		setContentView(R.layout.tourneystory);

		setBackgroundImage(R.drawable.backgame, R.drawable.backgame);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
		musicEnabled = prefs.getInt("checkMusic", 1);

		// Music defaults to 1 (on); the click sound is created only when the value is 1, so
		// clickSound can stay null.
		try {
			if (musicEnabled == 1) {
				clickSound = MediaPlayer.create(this, R.raw.click);
			}
		} catch (Exception e) {
		}

		try {
			newQuestionAnim = AnimationUtils.loadAnimation(this,
					R.anim.newquestionbutton);
		} catch (Exception e) {
		}

		adView = new AdView(this);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);

		// Add the AdView to the view hierarchy.
		LinearLayout layout = (LinearLayout) findViewById(R.id.tourneyStoryLayout);
		layout.addView(adView);

		// Create an ad request.
		AdRequest request = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(request);

		lives = prefs.getInt("life", defaultLives);
		storyLevel = prefs.getString(storyKey, "1");
		// Integer.valueOf throws if the saved story level is not numeric.
		currentLevel = Integer.valueOf(storyLevel);
		score = 0;

		// levelCount is taken from GameUtils.iconWidth and sets how many grid entries
		// populateLevels makes.
		levelCount = GameUtils.iconWidth;

		levelItems = new ArrayList(5000);
		levelGrid = (GridView) findViewById(R.id.listviewTourney);
		ImageButton buttonStart = (ImageButton) findViewById(R.id.imgPause);
		buttonStart.setOnClickListener(pauseListener);
		ImageButton buttonReset = (ImageButton) findViewById(R.id.imgTourneyReset);
		buttonReset.setOnClickListener(resetListener);

		levelList = new ArrayList();
		populateLevels();
		StoryItemAdapter adapter = new StoryItemAdapter(this, levelList);
		levelGrid.setAdapter(adapter);
		levelGrid.setOnItemClickListener(levelClickListener);
		// selectedIndex is not assigned in this class, so the grid opens at position 0.
		levelGrid.setSelection(selectedIndex);
	}

	// Two grid entries share each level id.
	private void populateLevels() {
		// Entries are numbered from 1, and levelId rises after every even entry; e.g. levelCount 5
		// gives ids 1, 1, 2, 2, 3.
		int levelId = 1;
		for (int i = 1; i <= this.levelCount; i++) {
			addLevelEntry(i, levelId, storyLevel);
			if (i % 2 == 0) {
				levelId++;
			}
		}
	}

	private void setBackgroundImage(int imageIdPortrait, int imageIdLandscape) {
		Bitmap bitmap = null;
		int orientation = getResources().getConfiguration().orientation;
		try {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE
					|| orientation == Configuration.ORIENTATION_SQUARE) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						imageIdLandscape);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(),
						imageIdPortrait);
			}
		} catch (java.lang.OutOfMemoryError ex) {
			// On OutOfMemoryError the same resource is decoded again at 1/8 of its width and
			// height (inSampleSize 8), trading quality for memory; a square orientation uses the
			// landscape image, as in the first attempt.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = 8;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE
					|| orientation == Configuration.ORIENTATION_SQUARE) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						imageIdLandscape, opt);
			} else {
				bitmap = BitmapFactory.decodeResource(getResources(),
						imageIdPortrait, opt);
			}
		}

		if (bitmap != null) {
			BitmapDrawable ob = new BitmapDrawable(bitmap);
			getWindow().setBackgroundDrawable(ob);
		}
	}

	/**
	 * i is the display number and levelId the paired id; every entry carries the same saved story
	 * level string.
	 */
	private void addLevelEntry(int i, int levelId, String levelStory) {
		HashMap map = new HashMap();
		HashMap<String, String> liked = new HashMap<String, String>();

		map.put(levelKey, String.valueOf(i));
		map.put(levelIdKey, String.valueOf(levelId));
		map.put(storyKey, levelStory);

		levelList.add(map);
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (adView != null) {
			adView.destroy();
		}

		if (clickSound != null) {
			clickSound.release();
			clickSound = null;
		}

		super.onDestroy();

		// Runs after super.onDestroy, detaching background drawable callbacks and emptying each
		// view group from the root layout down.
		releaseViews(findViewById(R.id.tourneyStoryLayout));
		System.gc();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
		// BackgroundMusic is static, so pausing here stops every player for the whole app until
		// the next start.
		try {
			if (!musicPaused) {
				BackgroundMusic.pause();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (adView != null) {
			adView.resume();
		}
		try {
			musicPaused = false;
			// Without override, track 0 starts only when no track is current, which holds after a
			// pause because pause sets the current track to -1.
			BackgroundMusic.start(this, 0);
		} catch (Exception e) {
		}
	}

	// Unbinds background drawables and removes child views recursively.
	private void releaseViews(View view) {
		try {
			if (view.getBackground() != null)
				view.getBackground().setCallback(null);
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					releaseViews(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onBackPressed() {
		Activity activity = this;
		Intent intent = new Intent(activity, Start.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Field initializers run before onCreate, so these listeners receive the activity before its
	 * views exist.
	 */
	private AdapterView.OnItemClickListener levelClickListener = new StoryItemClickListener(this);

	@Override
	public void onStop() {
		getWindow().clearFlags(
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	private View.OnClickListener pauseListener = new StoryStartListener(this);

	private View.OnClickListener resetListener = new StoryRebootListener(this);
	

	/**
	 * Builds a titleless, cancelable dialog with a transparent background from the windowshort
	 * layout; param is handed to StoryRebootConfirmListener and also decides whether the cancel
	 * button shows.
	 */
	public void window(Context context, String title, String message,
			String positiveText, String negativeText, String neutralText,
			int param) {

		final Dialog dialog = new Dialog(context);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.windowshort);

		// message of window
		TextView wndMessage = (TextView) dialog
				.findViewById(R.id.txtWindowMessage);
		// Scrolling movement lets a long message scroll inside the fixed-size dialog.
		wndMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		wndMessage.setTypeface(typeface);
		wndMessage.setText(message);

		// positive button
		Button wndOk = (Button) dialog.findViewById(R.id.btnWindowOk);
		wndOk.setTypeface(typeface);
		wndOk.setText(positiveText);
		wndOk.setOnClickListener(new StoryRebootConfirmListener(this, param, dialog));

		// negative button
		Button wndCancel = (Button) dialog.findViewById(R.id.btnWindowCancel);
		wndCancel.setTypeface(typeface);
		wndCancel.setText(negativeText);
		wndCancel.setOnClickListener(new StoryDismissListener(this, dialog));

		// Values 3 and 6 leave the dialog with only the OK button.
		if (param == 3
				|| param == 6) {
			wndCancel.setVisibility(View.GONE);
		} else {
			wndCancel.setVisibility(View.VISIBLE);
		}

		// neutral button
		Button wndNever = (Button) dialog.findViewById(R.id.btnWindowNever);
		wndNever.setVisibility(View.GONE);

		dialog.show();
	}

}
