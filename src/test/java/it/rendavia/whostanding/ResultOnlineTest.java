/*
 * Feeds ResultOnline the extras that each kind of game end sends, one table row per end, and
 * checks the names and badges shown, the day's statistic counters, the score ranking and the
 * avatar blink. today() and ranking() read GameDatabase before and after each screen is created,
 * so every row is checked as a change, independent of earlier rows. A counter must rise by exactly
 * one only in the slot the row names, and the ranking must grow only by the rows marked as ranked.
 * The last screen's back button must open Start with an interstitial flag.
 */
package it.rendavia.whostanding;

import static it.rendavia.whostanding.SettingsTest.image;
import static it.rendavia.whostanding.StartTest.prefs;
import static it.rendavia.whostanding.StatisticsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The end of each game as the game screens send it (resultTotal, score, scores, server side, names). */
public class ResultOnlineTest extends AppTest {

	/** Today's statistics: [online][1 win, 2 lose, 3 tie]. */
	static int[][] today() throws Exception {
		// The date parts are passed exactly as Calendar gives them, so MONTH is zero-based.
		Calendar day = Calendar.getInstance();
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		// Type index 0 is left unused, because the types run from 1 to 3.
		int[][] counts = new int[2][4];
		for (int online = 0; online < 2; online++)
			for (int type = 1; type < 4; type++)
				counts[online][type] = db.readStatistics(day.get(Calendar.DATE), day.get(Calendar.MONTH), day.get(Calendar.YEAR), online, type);
		db.close();
		return counts;
	}

	static List<String> ranking() throws Exception {
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		List<String> rows = new ArrayList<String>();
		// Ranking rows are read as the name from column 1 and the score from column 2, for example
		// "Anna 150".
		Cursor cursor = db.readScore();
		while (cursor.moveToNext())
			rows.add(cursor.getString(1) + " " + cursor.getInt(2));
		cursor.close();
		db.close();
		return rows;
	}

	@Test
	public void eachGameEndShowsBadgesRecordsTheDayAndRanksScores() throws Exception {
		prefs().edit().putString("gioc1", "Anna").commit();
		String player2 = RuntimeEnvironment.getApplication().getString(R.string.setting_name2);
		String boss = RuntimeEnvironment.getApplication().getString(R.string.setting_boss);
		int win = R.drawable.btnwin_en, lose = R.drawable.btnlose_en, tie = R.drawable.btntie_en, cancel = R.drawable.btncancel_en;
		// resultTotal, score, scorePlay1, scorePlay2, isServer, isDisconnected, gioc1, gioc2 sent;
		// names, badges shown; statistic (online * 10 + 1 win, 2 lose, 3 tie; 0 none); ranked; blinking avatar
		Object[][] ends = {
				{ 3, 1, 5, 2, false, 0, "Ugo", "Bea", "Ugo", "Bea", win, lose, 1, false, 2 },
				{ 9, 2, 3, 6, true, 0, "Ugo", "Bea", "Ugo", "Bea", lose, win, 12, false, 1 },
				{ 9, -2, 0, 0, false, 0, "Ugo", "Bea", "Ugo", "Bea", cancel, cancel, 0, false, 0 },
				{ 99, 2, 7, 3, false, 0, null, null, "Anna", player2, win, lose, 12, false, 2 },
				{ 99, 0, 5, 5, true, 0, null, null, "Anna", player2, tie, tie, 13, false, 0 },
				{ 99, 0, 0, 4, true, 1, null, null, "Anna", player2, win, lose, 11, false, 2 },
				{ 10, 1, 9, 4, false, 0, "Ugo", "", "Ugo", boss, win, lose, 0, false, 2 },
				{ 4, 150, 150, 0, false, 0, "", "", "Anna", null, win, 0, 1, true, 0 },
				{ 11, 80, 80, 0, false, 0, "", "", "Anna", null, lose, 0, 2, true, 1 },
				{ 44, 0, 0, 0, false, 0, "", "", "Anna", null, lose, 0, 12, false, 1 },
				{ 44, 200, 200, 0, false, 0, "", "", "Anna", null, win, 0, 11, true, 0 } };
		ResultOnline screen = null;
		for (Object[] end : ends) {
			// A row with no expected second name is a single-player end. It sends an empty
			// imgPlay2, and the second player's name and badge are not checked.
			boolean single = end[9] == null;
			Intent sent = new Intent(RuntimeEnvironment.getApplication(), ResultOnline.class).putExtra("resultTotal", (Integer) end[0])
					.putExtra("score", (Integer) end[1]).putExtra("scorePlay1", (Integer) end[2]).putExtra("scorePlay2", (Integer) end[3])
					.putExtra("isServer", (Boolean) end[4]).putExtra("isDisconnected", (Integer) end[5])
					.putExtra("imgPlay1", "l3").putExtra("imgPlay2", single ? "" : "d4");
			// Rows with null names send no gioc extras. The screen must then show the stored
			// "Anna" and the default second-player name.
			if (end[6] != null)
				sent.putExtra("gioc1", (String) end[6]).putExtra("gioc2", (String) end[7]);
			int[][] before = today();
			List<String> ranked = ranking();
			ActivityController<ResultOnline> shown = Robolectric.buildActivity(ResultOnline.class, sent);
			// Only create has run, so the blink checked next is started in create. Column 14 gives
			// the blinking slot, and 0 means no slot blinks.
			screen = shown.create().get();
			String row = "resultTotal " + end[0] + " score " + end[1];
			View[] avatars = { screen.findViewById(R.id.imgPlayer), screen.findViewById(R.id.imgPlayer2) };
			for (int slot = 1; slot <= 2; slot++)
				assertEquals(row, slot == (Integer) end[14], avatars[slot - 1].getAnimation() != null);
			shown.start().postCreate(null).resume().visible();

			assertEquals(row, end[8], text(screen, R.id.resultPlayer1));
			assertTrue(row, screen.findViewById(R.id.resultPlayer1).isShown() && screen.findViewById(R.id.imgResult).isShown());
			assertEquals(row, end[10], image(screen, R.id.imgResult));
			if (!single) {
				assertEquals(row, end[9], text(screen, R.id.resultPlayer2));
				assertEquals(row, end[11], image(screen, R.id.imgResultPlay2));
			}
			int statistic = (Integer) end[12];
			int[][] after = today();
			for (int online = 0; online < 2; online++)
				for (int type = 1; type < 4; type++)
					assertEquals(row, before[online][type] + (statistic == online * 10 + type ? 1 : 0), after[online][type]);
			if ((Boolean) end[13])
				ranked.add("Anna " + end[1]);
			assertEquals(row, ranked.size(), ranking().size());
			assertTrue(row, ranking().containsAll(ranked));

			// After 2.1 s both avatars must have stopped, and the first must show l3, taken from
			// imgPlay1.
			idle(2100);
			assertNull(row, avatars[0].getAnimation());
			assertNull(row, avatars[1].getAnimation());
			assertEquals(row, R.drawable.l3, image(screen, R.id.imgPlayer));
		}
		screen.findViewById(R.id.imgBack).performClick();
		// peek leaves the started intent in place for follow to check Start.
		assertEquals(1, shadowOf(screen).peekNextStartedActivity().getIntExtra("showinterstitial", 0));
		follow(screen, Start.class);
	}
}
