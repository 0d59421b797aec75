/*
 * Checks the two-player settings screen. The test picks lives, question count, time and
 * difficulty, sets a name, and chooses the second avatar from the grid dialog. Closing the grid
 * opens the screen again, where the choices must show again and sit in the default preferences.
 * Starting with an empty second name must store the default name and open PlayTwo. A fresh
 * settings screen must return to Start on back.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlayTwoSettingsTest extends AppTest {

	/** Start -> two players -> GameMode -> two players. */
	static PlayTwoSettings settings() {
		// The path is Start, then the two-player button, then GameMode's two-player mode.
		Start start = start();
		start.findViewById(R.id.btnPlayTwo).performClick();
		GameMode mode = follow(start, GameMode.class);
		mode.findViewById(R.id.btnModePlayTwo).performClick();
		return follow(mode, PlayTwoSettings.class);
	}

	@Test
	public void choicesAreStoredShownAgainAndStartTheGameForTwo() {
		PlayTwoSettings settings = settings();
		((EditText) settings.findViewById(R.id.txtTwoPlay1)).setText("Anna");
		int[] picks = {R.id.btnLife3, R.id.btnNumQuestion2, R.id.btnTimeQuestion30, R.id.btnDiff1};
		for (int id : picks)
			settings.findViewById(id).performClick();
		settings.findViewById(R.id.imgPlayer2).performClick();
		Dialog grid = ShadowDialog.getLatestDialog();
		// Lets the grid lay out its children before child 9 is tapped. Child 9 is expected to give
		// drawable l10.
		idle(0);
		((GridView) grid.findViewById(R.id.grid_view)).getChildAt(9).performClick();
		grid.findViewById(R.id.close).performClick();

		// Closing the grid opens PlayTwoSettings again, and that new screen is where the stored
		// choices are read back.
		PlayTwoSettings again = follow(settings, PlayTwoSettings.class);
		for (int id : picks)
			assertEquals(R.drawable.button_setting_normal, shadowOf(again.findViewById(id).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.l10, shadowOf(((ImageView) again.findViewById(R.id.imgPlayer2)).getDrawable()).getCreatedFromResId());
		assertEquals("Anna", ((TextView) again.findViewById(R.id.txtTwoPlay1)).getText().toString());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(again);
		// Stored values differ from the button labels: btnLife3 stores 7, btnNumQuestion2 stores
		// 8, btnTimeQuestion30 stores 45 and btnDiff1 stores 1.
		assertEquals(7, prefs.getInt("lifePlayTwo", 0));
		assertEquals(8, prefs.getInt("totalQuestionPlayPointTwo", 0));
		assertEquals(45, prefs.getInt("timeForQuestionsPlayTwo", 0));
		assertEquals(1, prefs.getInt("diffPlayTwo", 0));

		((EditText) again.findViewById(R.id.txtTwoPlay2)).setText("");
		again.findViewById(R.id.btnStart).performClick();
		Intent game = shadowOf(again).getNextStartedActivity();
		assertEquals(PlayTwo.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("typeTourney", 0));
		// An empty second name is stored as the default setting_name2 string.
		assertEquals(again.getString(R.string.setting_name2), prefs.getString("gioc2", ""));

		PlayTwoSettings other = settings();
		other.onBackPressed();
		follow(other, Start.class);
	}
}
