/*
 * Shows the mode menu. onCreate copies the incoming extras into fields, reads the music setting,
 * loads the click animation and sound, and gives this activity to one listener per button.
 * Background music follows the activity's own pause and resume, and the click sound is released on
 * destroy.
 */
package it.rendavia.whostanding;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * The two-player menu opened by Start's btnPlayTwo: two players on this device (PlayTwoSettings),
 * a tourney against several players (ChooseMulti), or back to Start. The lists, level, lives and
 * tourney type come from the extras GameModeListener sends.
 */
public class GameMode extends Activity {

	Animation clickAnimation;
	int musicCheck;
	MediaPlayer clickSound;
	ArrayList<Integer> iconPlayers, databaseQuestions, databaseScores;
	int levelPresent, playerLife, typeTourney;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamemode);

		// getExtras returns null when the intent carries no extras, so this screen must be opened
		// with them.
		Bundle extras = getIntent().getExtras();
		iconPlayers = extras.getIntegerArrayList("iconPlayers");
		databaseQuestions = extras.getIntegerArrayList("databaseQuestions");
		databaseScores = extras.getIntegerArrayList("databaseScores");
		levelPresent = extras.getInt("levelPresent");
		playerLife = extras.getInt("playerLife");
		typeTourney = extras.getInt("typeTourney");

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Music counts as on when the setting was never stored.
		musicCheck = prefs.getInt("checkMusic", 1);
		// Any failure here is swallowed, which leaves the animation or sound null.
		try {
			clickAnimation = AnimationUtils.loadAnimation(this, R.anim.newquestionbutton);
			clickSound = MediaPlayer.create(this, R.raw.click);
		} catch (Exception e) { }

		findViewById(R.id.btnModeMulti).setOnClickListener(new GameModeMultiListener(this));
		findViewById(R.id.btnModePlayTwo).setOnClickListener(new GameModePlayTwoListener(this));
		findViewById(R.id.btnModeBack).setOnClickListener(new GameModeStartListener(this));
	}

	@Override
	public void onBackPressed() {
		// Back always goes to a new Start and finishes this screen, rather than returning to
		// whatever lay below it.
		startActivity(new Intent(this, Start.class));
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			BackgroundMusic.pause();
		} catch (Exception e) { }
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			BackgroundMusic.start(GameMode.this, 0);
		} catch (Exception e) { }
	}

	@Override
	public void onDestroy() {
		// MediaPlayer.create returns null when it fails, hence the check; clearing the field stops
		// a second release.
		if (clickSound != null) {
			clickSound.release();
			clickSound = null;
		}
		super.onDestroy();
	}
}
