/*
 * Drives the ranking screen through the app's own navigation, reached from Start's result image.
 * It checks the empty list, the sorted ranking with cups, the leaderboard and achievements buttons
 * that sign in before they open anything, and the reset button and back button. Scores are written
 * straight into GameDatabase before the screen is opened again.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ResultTest extends AppTest {

	/**
	 * Opens Start and clicks its result image. Each call yields a new Result, so the ranking is
	 * read again from the database.
	 */
	static Result result() {
		Start start = start();
		start.findViewById(R.id.imgResult).performClick();
		return follow(start, Result.class);
	}

	@Test
	public void rankingShowsScoresHighestFirstWithCupsOrEmptyText() throws Exception {
		Result result = result();
		// With no stored scores the adapter holds no rows, and the empty-list text is what the
		// user sees.
		assertEquals(0, ((ListView) result.findViewById(R.id.listviewResult)).getAdapter().getCount());
		assertEquals(View.VISIBLE, result.findViewById(R.id.txtResultEmpty).getVisibility());

		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		// Five rows are written but only four names are expected below. The entry named "0" with
		// score 0 must not show in the ranking, and the other four must come out sorted by score:
		// Bea 300, Anna 120, Carlo 50, Dino 10.
		String[][] scores = { { "Anna", "120" }, { "0", "0" }, { "Bea", "300" }, { "Carlo", "50" }, { "Dino", "10" } };
		for (String[] score : scores)
			db.newScore(0, score[0], score[1]);
		db.close();
		// The screen is opened again after the database is closed, so the new ranking includes the
		// rows just written.
		result = result();
		ListView ranking = (ListView) result.findViewById(R.id.listviewResult);
		assertEquals(View.GONE, result.findViewById(R.id.txtResultEmpty).getVisibility());
		// The height is checked only after idle(0). A zero height would mean the adapter has rows
		// but the list takes no room on screen.
		idle(0);
		assertTrue(ranking.getHeight() > 0);
		String[] names = { "Bea", "Anna", "Carlo", "Dino" };
		int[] points = { 300, 120, 50, 10 };
		int[] cups = { R.drawable.cup1, R.drawable.cup2, R.drawable.cup3 };
		assertEquals(names.length, ranking.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			// getView is called with a null convertView, so each row is built fresh rather than
			// recycled.
			View row = ranking.getAdapter().getView(i, null, ranking);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.txtResultItemName)).getText().toString());
			// The expected text goes through GameUtils.FormatScore with the currency string, so
			// this check follows whatever format that method produces.
			assertEquals(GameUtils.FormatScore(points[i], result.getString(R.string.play_valute)), ((TextView) row.findViewById(R.id.txtResultPoint)).getText().toString());
			ImageView cup = (ImageView) row.findViewById(R.id.imgResultItem);
			// Only positions 0 to 2 get cup1, cup2 and cup3. Dino, in fourth place, must have no
			// drawable at all.
			if (i < 3)
				assertEquals(cups[i], shadowOf(cup.getDrawable()).getCreatedFromResId());
			else
				assertNull(cup.getDrawable());
		}
	}

	@Test
	public void leaderboardAndAchievementsSignInFirst() {
		Result result = result();
		// Each pair holds a button id and the suffix of the Games action that its second click
		// must start.
		Object[][] buttons = { { R.id.btnResults, "LEADERBOARD" }, { R.id.btnAchievements, "ACHIEVEMENTS" } };
		for (Object[] button : buttons) {
			// Signing out before each button makes both buttons start from the same signed-out
			// state.
			result.signOut();
			// The first click only signs in and starts nothing. The second click, now signed in,
			// starts the Games screen.
			result.findViewById((Integer) button[0]).performClick();
			assertTrue(result.isSignedIn());
			assertNull(shadowOf(result).getNextStartedActivity());
			result.findViewById((Integer) button[0]).performClick();
			assertEquals("com.google.android.gms.games." + button[1], shadowOf(result).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void resetSaysScoresUpdatedAndBackGoesToStart() {
		Result result = result();
		result.findViewById(R.id.btnResultReset).performClick();
		assertEquals(result.getString(R.string.scores_updated), ShadowToast.getTextOfLatestToast());
		result.findViewById(R.id.imgBack).performClick();
		// peekNextStartedActivity leaves the intent queued, so follow can still take it and open
		// Start. The back intent carries showinterstitial set to 0.
		Intent back = shadowOf(result).peekNextStartedActivity();
		assertEquals(0, back.getIntExtra("showinterstitial", -1));
		follow(result, Start.class);
	}
}
