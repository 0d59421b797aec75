/*
 * Robolectric tests for the classic tourney screen. They cover the unlock rule driven by
 * "levelNCheck" preferences, the score text, the ChooseName launch, the screen-on flag after the
 * app returns, release of the click sound on destroy, and a reset that clears only classic
 * progress. prefs() and tap() are shared with TourneyStoryTest.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class TourneyTest extends AppTest {

	/**
	 * The app's default preferences under Robolectric. Tests seed progress here before opening a
	 * screen and read it back after a reset.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Same route as story() in TourneyStoryTest, but through the classic button.
	 */
	static Tourney tourney() {
		TourneyMode mode = TourneyModeTest.tourneyMode();
		mode.findViewById(R.id.btnTourneyClassic).performClick();
		return follow(mode, Tourney.class);
	}

	/** The row the grid shows at position, and a click on it as the user taps it. */
	static View tap(GridView grid, int position) {
		// A fresh row is built, since convertView is null. The position is passed as both position
		// and id, so the grid's item listener gets the call a user tap would cause. The row is
		// returned so the test can check what the adapter drew.
		View row = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(row, position, position);
		return row;
	}

	@Test
	public void levelOpensOncePreviousCheckPasses18AndStartsChooseName() {
		// level 1 won as PlayPoint stores it; level 2 played to 18 only
		prefs().edit().putString("level1Check", "20").putString("level1Score", "7").putString("level2Check", "18").commit();
		// Level 2 should open because level1Check is 20, past 18. Level 3 should stay locked
		// because level2Check is exactly 18, which does not pass.
		Tourney tourney = tourney();
		GridView grid = tourney.findViewById(R.id.listviewTourney);
		assertEquals(42, grid.getAdapter().getCount());
		View level1 = grid.getAdapter().getView(0, null, grid);
		assertEquals("Level 1", ((TextView) level1.findViewById(R.id.tourneyItemText1)).getText().toString());
		// The stored score "7" is expected to be shown as "7.000 €".
		assertEquals("7.000 €", ((TextView) level1.findViewById(R.id.touneyItemResult1)).getText().toString());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.tourneyItemLayout1).getVisibility());
		// Position 2 is level 3, locked by the 18 check above. A tap should show its locker and a
		// toast naming the level, and should not leave the screen.
		View level3 = tap(grid, 2);
		assertEquals(View.VISIBLE, level3.findViewById(R.id.touneyLivelLocker1).getVisibility());
		assertEquals("Level 3 is locked. Win the previous level to unlock it.", ShadowToast.getTextOfLatestToast());
		assertFalse(tourney.isFinishing());
		// Position 2 is level 3, locked by the 18 check above. A tap should show its locker and a
		// toast naming the level, and should not leave the screen.
		tap(grid, 1);
		Intent intent = shadowOf(tourney).getNextStartedActivity();
		assertEquals(ChooseName.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("levelPresent", 0));
		assertEquals(1, intent.getIntExtra("typeTourney", 0));
		assertEquals(3, intent.getIntExtra("playerLife", 0));
		assertTrue(tourney.isFinishing());
	}

	@Test
	public void screenStaysOnWhenTheAppComesBackAndLeavingReleasesTheClick() {
		TourneyMode mode = TourneyModeTest.tourneyMode();
		mode.findViewById(R.id.btnTourneyClassic).performClick();
		// Built with a controller rather than tourney(), so the lifecycle can be driven step by
		// step. It takes the intent TourneyMode started, so it gets the same extras.
		ActivityController<Tourney> tourney = Robolectric.buildActivity(Tourney.class, shadowOf(mode).getNextStartedActivity()).setup();
		tourney.pause().stop().restart().start().resume();
		assertTrue((tourney.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Kept in a local so its state can still be checked once the screen is destroyed. END is
		// the state Robolectric's shadow gives a released MediaPlayer.
		MediaPlayer click = tourney.get().clickSound;
		tourney.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
	}

	@Test
	public void resetAsksThenClearsClassicProgressOnlyAndPauseGoesToStart() {
		// levelImp1Check is seeded as well to show that reset leaves keys outside classic progress
		// alone.
		prefs().edit().putString("level1Check", "20").putString("level1Score", "7").putString("levelImp1Check", "20").commit();
		Tourney tourney = tourney();
		tourney.findViewById(R.id.imgTourneyReset).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowCancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("20", prefs().getString("level1Check", ""));
		tourney.findViewById(R.id.imgTourneyReset).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowOk).performClick();
		// The keys are expected to be "0", not removed. A removed key would read as the "" default
		// here.
		assertEquals("0", prefs().getString("level1Check", ""));
		assertEquals("0", prefs().getString("level1Score", ""));
		assertEquals("20", prefs().getString("levelImp1Check", ""));
		follow(tourney, Start.class);
		// Every exit leaves the old screen, so each check opens a new one.
		tourney = tourney();
		tourney.findViewById(R.id.imgPause).performClick();
		follow(tourney, Start.class);
		tourney = tourney();
		tourney.onBackPressed();
		follow(tourney, Start.class);
	}
}
