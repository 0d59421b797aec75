/*
 * Checks the two-player menu GameMode, opened from Start: the tourney button with the extras it
 * sends, the two-player settings button, and both the back button and system back leading to
 * Start.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class GameModeTest extends AppTest {

	static GameMode gameMode() {
		Start start = start();
		start.findViewById(R.id.btnPlayTwo).performClick();
		return follow(start, GameMode.class);
	}

	@Test
	public void twoPlayerMenuOpensTourneySetupTwoPlayersOrStart() {
		// A stored life count of 5 must reach the tourney as playerLife.
		StartTest.prefs().edit().putInt("life", 5).commit();
		GameMode mode = gameMode();
		mode.findViewById(R.id.btnModeMulti).performClick();
		Intent multi = shadowOf(mode).getNextStartedActivity();
		assertEquals(ChooseMulti.class.getName(), multi.getComponent().getClassName());
		// The tourney starts with slot 1 enabled, slots 2 to 10 set but disabled and two players
		// counted, and GameMode finishes itself after starting it.
		assertFalse(multi.getBooleanExtra("disabledPlayer1", true));
		for (int n = 2; n <= 10; n++)
			assertTrue(multi.getBooleanExtra("statePlayer" + n, false) && multi.getBooleanExtra("disabledPlayer" + n, false));
		assertEquals(2, multi.getIntExtra("numPlayer", 0));
		assertEquals(5, multi.getIntExtra("playerLife", 0));
		assertTrue(mode.isFinishing());

		mode = gameMode();
		mode.findViewById(R.id.btnModePlayTwo).performClick();
		assertEquals(PlayTwoSettings.class.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());

		mode = gameMode();
		mode.findViewById(R.id.btnModeBack).performClick();
		follow(mode, Start.class);
		mode = gameMode();
		mode.onBackPressed();
		follow(mode, Start.class);
	}
}
