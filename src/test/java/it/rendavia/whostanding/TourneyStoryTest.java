/*
 * Robolectric tests for the story tourney screen. They open it through the story button of the
 * TourneyMode screen and seed the "levelStory" preference. They then check the boss grid, the lock
 * shown for a boss above that level, the PlayTwo launch for an open boss, and the reset dialog.
 * Each of the pause, back and reset paths is expected to lead to Start, so every test reopens the
 * screen through story().
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TourneyStoryTest extends AppTest {

	/**
	 * Shared way into TourneyStory: it clicks the story button on the TourneyMode screen that
	 * TourneyModeTest provides.
	 */
	static TourneyStory story() {
		TourneyMode mode = TourneyModeTest.tourneyMode();
		mode.findViewById(R.id.btnTourneyStory).performClick();
		return follow(mode, TourneyStory.class);
	}

	/**
	 * Reads, through Robolectric's shadow of the row's drawable, the resource it was created from,
	 * so tests can tell the lock image from a boss picture by id.
	 */
	static int picture(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.touneyStoryItem)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bossesOpenUpToStoryLevelAndAnOpenOneStartsPlayTwo() {
		// "levelStory" is stored as a string. "3" should leave bosses 1 to 3 open, so boss 3 at
		// position 2 opens and boss 4 at position 3 stays locked.
		TourneyTest.prefs().edit().putString("levelStory", "3").commit();
		TourneyStory story = story();
		GridView grid = story.findViewById(R.id.listviewTourney);
		assertEquals(104, grid.getAdapter().getCount());
		// Positions are zero-based, so position 1 is the row named "Boss 2".
		View boss2 = grid.getAdapter().getView(1, null, grid);
		assertEquals("Boss 2", ((TextView) boss2.findViewById(R.id.touneyStoryItemName)).getText().toString());
		assertEquals(R.drawable.d1, picture(boss2));
		// Boss 4 lies above story level 3, so the tap should only swap in the lock picture and
		// toast, with the screen left open.
		View boss4 = TourneyTest.tap(grid, 3);
		assertEquals(R.drawable.lock, picture(boss4));
		assertEquals("Win the previous level to unlock it.", ShadowToast.getTextOfLatestToast());
		assertFalse(story.isFinishing());
		View boss3 = TourneyTest.tap(grid, 2);
		assertEquals(R.drawable.l2, picture(boss3));
		// For level 3 and boss 3, countPlayer and imgPlayer are both expected to be 3. typeTourney
		// is expected to be 2, where the classic screen sends 1 (see TourneyTest).
		Intent intent = shadowOf(story).getNextStartedActivity();
		assertEquals(PlayTwo.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("typeTourney", 0));
		assertEquals(3, intent.getIntExtra("countPlayer", 0));
		assertEquals(3, intent.getIntExtra("imgPlayer", 0));
		assertTrue(story.isFinishing());
	}

	@Test
	public void resetAsksThenSetsStoryBackToFirstBossAndPauseGoesToStart() {
		// Level "5" is seeded so the reset to "1" is visible.
		TourneyTest.prefs().edit().putString("levelStory", "5").commit();
		TourneyStory story = story();
		story.findViewById(R.id.imgTourneyReset).performClick();
		// Cancel comes first to show that dismissing the dialog leaves the stored level untouched.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowCancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("5", TourneyTest.prefs().getString("levelStory", ""));
		story.findViewById(R.id.imgTourneyReset).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowOk).performClick();
		assertEquals("1", TourneyTest.prefs().getString("levelStory", ""));
		// After OK the screen is expected to move to Start, so a fresh story() is needed for each
		// later exit check.
		follow(story, Start.class);
		story = story();
		story.findViewById(R.id.imgPause).performClick();
		follow(story, Start.class);
		story = story();
		story.onBackPressed();
		follow(story, Start.class);
	}
}
