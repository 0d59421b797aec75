/*
 * Tests the single-player opponent screen, ChooseName. It checks the ten computer slots with their
 * pictures and names and the player's own name, picture and score read from preferences. It also
 * checks that a tap on a slot opens a PlayPoint match for that slot. Slots beaten in matches won
 * through PlayPointTest helpers must show as knocked out and ignore taps, and both back paths
 * return to Start.
 */
package it.rendavia.whostanding;

import static it.rendavia.whostanding.PlayPointTest.beat;
import static it.rendavia.whostanding.PlayPointTest.chooseName;
import static it.rendavia.whostanding.PlayPointTest.match;
import static it.rendavia.whostanding.PlayPointTest.text;
import static it.rendavia.whostanding.PlayPointTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChooseNameTest extends AppTest {

	static int picture(ChooseName screen, String view) {
		// Returns the resource id the view's picture was created from; the view is found by name
		// through PlayPointTest.view.
		return shadowOf(((ImageView) view(screen, view)).getDrawable()).getCreatedFromResId();
	}

	static int drawable(String name) {
		// Turns a drawable name into its resource id in the app package; getIdentifier returns 0
		// when no such drawable exists.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable", "it.rendavia.whostanding");
	}

	@Test
	public void showsTenComputersAndThePlayerAndATapOpensTheMatch() {
		// Name and picture value are stored before the screen opens; the stored value 60 must show
		// as drawable d8 on the player's slot.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("gioc1", "Ada").putInt("imgPlayerPrincipal", 60).commit();
		ChooseName screen = chooseName();
		for (int n = 1; n <= 10; n++) {
			// Slots 2 to 6 use prefix d and the rest l, followed by that slot's entry in
			// iconPlayers; for example, slot 4 with entry 7 expects d7. The icon's type then picks
			// the female or male name list the shown name must belong to.
			String icon = (n >= 2 && n <= 6 ? "d" : "l") + screen.iconPlayers.get(n - 1);
			assertEquals(drawable(icon), picture(screen, "btnPlayer" + n));
			assertTrue((GameUtils.GetTypePlayer(icon) == 1 ? GameUtils.GetNamePlayersF(2) : GameUtils.GetNamePlayersM(2)).contains(text(screen, "txtPlayer" + n)));
		}
		assertEquals("Ada", text(screen, "txtPlayer"));
		assertEquals(drawable("d8"), picture(screen, "btnPlayer"));
		// A fresh player shows a zero score formatted as 0.000 followed by the currency string.
		assertEquals("0.000" + screen.getString(R.string.play_valute), text(screen, "txtScore"));
		view(screen, "btnPlayer4").performClick();
		Intent match = shadowOf(screen).getNextStartedActivity();
		assertEquals(PlayPoint.class.getName(), match.getComponent().getClassName());
		// The match intent carries the tapped slot number as numPlayer and that slot's shown name
		// under namePlayer plus the number.
		assertEquals(4, match.getIntExtra("numPlayer", 0));
		assertEquals(text(screen, "txtPlayer4"), match.getStringExtra("namePlayer4"));
	}

	@Test
	public void beatenComputersAreKnockedOutAndCannotBeChosenAgain() {
		PlayPoint match = match(chooseName(), 3);
		// The match against slot 3 is won and its prize picked and closed; the match against slot
		// 5 is won and left to run 15 seconds before returning.
		PlayPointTest.pickAndClose(beat(match));
		ChooseName screen = follow(match, ChooseName.class);
		match = match(screen, 5);
		beat(match);
		idle(15000);
		// The expected money comes from the second match's prize index and the score held by the
		// screen that started it.
		int money = PlayPointTest.prize(match.prizeIndex1, screen.score);
		screen = follow(match, ChooseName.class);
		assertEquals(drawable("down3"), picture(screen, "btnPlayer3"));
		// Slot 3, beaten earlier, already shows its down picture, while slot 5 gets its own only
		// after a 2.5-second delay.
		assertNotEquals(drawable("down5"), picture(screen, "btnPlayer5"));
		idle(2500);
		assertEquals(drawable("down5"), picture(screen, "btnPlayer5"));
		assertEquals(GameUtils.FormatScore(money, screen.getString(R.string.play_valute)), text(screen, "txtScore"));
		view(screen, "btnPlayer5").performClick();
		// Taps on knocked-out slots start no activity.
		assertNull(shadowOf(screen).getNextStartedActivity());
		view(screen, "btnPlayer3").performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void backGoesToStart() {
		ChooseName screen = chooseName();
		screen.findViewById(R.id.imgBack).performClick();
		follow(screen, Start.class);
		screen = chooseName();
		screen.onBackPressed();
		follow(screen, Start.class);
	}
}
