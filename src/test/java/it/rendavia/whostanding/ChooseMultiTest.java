/*
 * Drives the multi-player tourney screen, ChooseMulti, which is reached from Start through the
 * two-player menu. It fills opponent slots, plays each PlayTwo match and checks the way back to
 * the slot screen, the final and the lost tourney. Matches are played by beat, which uses
 * PlayTwoTest for answers and names and waits with idle so delayed turn changes and windows
 * appear. Before each test, PlayTwoTest.prepare runs, and each test then builds its own chain of
 * screens.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChooseMultiTest extends AppTest {

	@Before
	public void game() {
		// Runs PlayTwoTest's shared preparation before each test, so the matches played here start
		// from the same setup as the PlayTwo tests.
		PlayTwoTest.prepare();
	}

	/** Start -> two players -> GameMode -> several players. */
	static ChooseMulti chooseMulti() {
		Start start = start();
		start.findViewById(R.id.btnPlayTwo).performClick();
		GameMode mode = follow(start, GameMode.class);
		mode.findViewById(R.id.btnModeMulti).performClick();
		return follow(mode, ChooseMulti.class);
	}

	/**
	 * Reads the view's text as a String; the cast throws if the id names a view that is not a
	 * TextView.
	 */
	static String text(ChooseMulti c, int id) {
		return ((TextView) c.findViewById(id)).getText().toString();
	}

	/** The main player answers, the opponent gives up its only life, the main player takes a prize. */
	static void beat(PlayTwo p, String opponent) {
		PlayTwoTest.answer(p);
		idle(2000);
		// After the answer and a two-second idle, the opponent's name must be in the first name
		// field, so the skip that follows spends the opponent's only life.
		assertEquals(opponent, PlayTwoTest.name(p, R.id.txtNamePlay1));
		p.findViewById(R.id.keySkip).performClick();
		idle(2000);
		// The latest dialog is taken as the prize window: imgScore2 picks a prize and
		// btnWindowClose dismisses it, after which the callers expect ChooseMulti to open again.
		Dialog prize = ShadowDialog.getLatestDialog();
		prize.findViewById(R.id.imgScore2).performClick();
		prize.findViewById(R.id.btnWindowClose).performClick();
	}

	@Test
	public void playersAreSetUpAndBeatenOneByOneUpToTheFinal() {
		ChooseMulti c = chooseMulti();
		// players is the counter suffix with its leading space and player the default name prefix;
		// a fresh screen shows a count of 2, and slot 3 shows the prefix plus its number.
		String players = " " + c.getString(R.string.play_players), player = c.getString(R.string.play_name_player);
		assertEquals("2" + players, text(c, R.id.txtPlayers));
		assertEquals(player + " 3", text(c, R.id.txtPlayer3));
		// slots 2 and 3 named and enabled in their windows, slot 3 disabled again by a tap
		c.findViewById(R.id.btnPlayer2).performClick();
		Dialog window = ShadowDialog.getLatestDialog();
		((EditText) window.findViewById(R.id.editNamePlayer)).setText("Bruno");
		window.findViewById(R.id.btnWindowCancel).performClick();
		c.findViewById(R.id.btnPlayer3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowCancel).performClick();
		// Both windows count once they close, even through cancel, so 2 becomes 4; a second tap on
		// slot 3 then disables it and brings the count back to 3 while slot 2 keeps the typed
		// name.
		assertEquals("4" + players, text(c, R.id.txtPlayers));
		c.findViewById(R.id.btnPlayer3).performClick();
		assertEquals("3" + players, text(c, R.id.txtPlayers));
		assertEquals("Bruno", text(c, R.id.txtPlayer2));

		// play: slot 1 first; once beaten its slot shows it down and takes no tap, then slot 2
		c.findViewById(R.id.btnPlayer).performClick();
		PlayTwo p = follow(c, PlayTwo.class);
		// The opponent starts with one life, which beat spends with a single skip.
		assertEquals(1, p.lifePlayer2);
		assertEquals(player + " 1", PlayTwoTest.name(p, R.id.txtNamePlay2));
		beat(p, PlayTwoTest.name(p, R.id.txtNamePlay2));
		c = follow(p, ChooseMulti.class);
		// After a won match, the counter field shows the main player's score formatted with the
		// currency string in place of the player count.
		assertEquals(GameUtils.FormatScore(p.playerOneScore, c.getString(R.string.play_valute)), text(c, R.id.txtPlayers));
		idle(2000);
		// The down picture is checked only after a further two-second idle; a tap on the beaten
		// slot must start nothing, checked with peek so the started-activity queue is left as it
		// is.
		assertEquals(R.drawable.down1, shadowOf(((ImageView) c.findViewById(R.id.btnPlayer1)).getDrawable()).getCreatedFromResId());
		c.findViewById(R.id.btnPlayer1).performClick();
		assertNull(shadowOf(c).peekNextStartedActivity());
		c.findViewById(R.id.btnPlayer2).performClick();
		p = follow(c, PlayTwo.class);
		beat(p, "Bruno");
		// all beaten: the win window leads to the final
		ShadowDialog.getLatestDialog().findViewById(R.id.imgWin).performClick();
		Intent last = shadowOf(p).getNextStartedActivity();
		// The final must open with the score carried from the last match under the score extra.
		assertEquals(PlayFinal.class.getName(), last.getComponent().getClassName());
		assertEquals(p.playerOneScore, last.getIntExtra("score", -1));
	}

	@Test
	public void theMainPlayerOutOfLivesLosesTheTourney() {
		ChooseMulti c = chooseMulti();
		c.findViewById(R.id.btnPlayer).performClick();
		PlayTwo p = follow(c, PlayTwo.class);
		// the main player gives his lives away with the bonus, the opponent solves what he gets
		for (int n = 0; n < 40 && !p.isFinishing(); n++) {
			if (p.isPlayerOneTurn)
				p.findViewById(R.id.keySkip).performClick();
			else
				PlayTwoTest.answer(p);
			idle(2000);
		}
		Intent result = shadowOf(p).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), result.getComponent().getClassName());
		// A lost tourney ends in ResultOnline with resultTotal 11, and the latest dialog, if any,
		// must not be the win window.
		assertEquals(11, result.getIntExtra("resultTotal", 0));
		Dialog last = ShadowDialog.getLatestDialog();
		assertTrue(last == null || last.findViewById(R.id.imgWin) == null);
	}
}
