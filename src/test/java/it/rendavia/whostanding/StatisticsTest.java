/*
 * Checks the statistics screen. Wins and losses are split into online, offline and total, each for
 * today, the past week and the past month. It also covers a reset that asks first, plays a sound
 * and clears the data, and a help window shown on opening that Never turns off. Rows are written
 * straight into GameDatabase, dated a number of days back from today.
 */
package it.rendavia.whostanding;

import static it.rendavia.whostanding.StartTest.dialog;
import static it.rendavia.whostanding.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

public class StatisticsTest extends AppTest {


	static Statistics statistics() {
		Start start = start();
		start.findViewById(R.id.linearStatistics).performClick();
		return follow(start, Statistics.class);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Calendar.add moves back the given number of days, crossing month and year boundaries if
	 * needed.
	 */
	static void writeStatistic(int daysAgo, int win, int lose, int online) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -daysAgo);
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		db.insertStatistic(win, lose, 0, day.get(Calendar.DATE), day.get(Calendar.MONTH), day.get(Calendar.YEAR), online);
		db.close();
	}

	@Test
	public void showsTodayWeekAndMonthOnlineOfflineAndTotal() throws Exception {
		writeStatistic(0, 1, 2, 0);
		writeStatistic(0, 3, 0, 1);
		writeStatistic(6, 4, 0, 0);
		writeStatistic(7, 0, 5, 1);
		writeStatistic(29, 0, 6, 0);
		writeStatistic(30, 100, 100, 0);
		Statistics statistics = statistics();
		String[][] shown = {
				{ "3", "0", "1", "2", "4", "2" },
				{ "3", "0", "5", "2", "8", "2" },
				{ "3", "5", "5", "8", "8", "13" } };
		int[][] views = {
				{ R.id.txtTodayWinOnline, R.id.txtTodayLoseOnline, R.id.txtTodayWinOffline, R.id.txtTodayLoseOffline, R.id.txtTodayWinTotal, R.id.txtTodayLoseTotal },
				{ R.id.txtWeekWinOnline, R.id.txtWeekLoseOnline, R.id.txtWeekWinOffline, R.id.txtWeekLoseOffline, R.id.txtWeekWinTotal, R.id.txtWeekLoseTotal },
				{ R.id.txtMonthWinOnline, R.id.txtMonthLoseOnline, R.id.txtMonthWinOffline, R.id.txtMonthLoseOffline, R.id.txtMonthWinTotal, R.id.txtMonthLoseTotal } };
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 6; col++)
				assertEquals(shown[row][col], text(statistics, views[row][col]));
	}

	@Test
	public void resetAsksThenClearsStatistics() throws Exception {
		writeStatistic(0, 2, 1, 0);
		Statistics statistics = statistics();
		statistics.findViewById(R.id.btnStatReset).performClick();
		// The reset click starts the screen's player before the confirmation appears.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(statistics.music).getState());
		assertEquals(statistics.getString(R.string.stat_reboot_message), ((TextView) dialog().findViewById(R.id.txtWindowMessage)).getText().toString());
		// Cancel leaves the data untouched. Ok clears it and returns to Start, where both counts
		// read "0".
		dialog().findViewById(R.id.btnWindowCancel).performClick();
		assertFalse(dialog().isShowing());
		assertEquals("2", text(statistics, R.id.txtTodayWinTotal));
		statistics.findViewById(R.id.btnStatReset).performClick();
		dialog().findViewById(R.id.btnWindowOk).performClick();
		Start start = follow(statistics, Start.class);
		assertEquals("0", text(start, R.id.txtMatchWin));
		assertEquals("0", text(start, R.id.txtMatchLose));
	}

	@Test
	public void helpShowsOnOpenAndBackGoesToStart() {
		Statistics statistics = statistics();
		// Help opens along with the screen, and Never stores nohelpStatistics.
		assertEquals(statistics.getString(R.string.help_message_statistics), ((TextView) dialog().findViewById(R.id.txtWindowMessage)).getText().toString());
		dialog().findViewById(R.id.btnWindowOk).performClick();
		assertFalse(dialog().isShowing());
		statistics.findViewById(R.id.btnHelpMain).performClick();
		assertTrue(dialog().isShowing());
		dialog().findViewById(R.id.btnWindowNever).performClick();
		assertTrue(prefs().getBoolean("nohelpStatistics", false));
		statistics.findViewById(R.id.imgBack).performClick();
		follow(statistics, Start.class);
	}
}
