/*
 * Plays the online tournament screen Choose against a second phone, using PlayInternetTest's
 * thread-pool setup and cleanup and its helpers for lobbies, waiting rooms, answers and skips.
 * Each slot tap starts an auto-match that a second lobby joins with a quick game. The tests check
 * that won matches mark their slot and carry the score back to Choose, and that the tenth match or
 * a lost one ends in ResultOnline.
 */
package it.rendavia.whostanding;

import static it.rendavia.whostanding.PlayInternetTest.answerAndPickPrize;
import static it.rendavia.whostanding.PlayInternetTest.lobby;
import static it.rendavia.whostanding.PlayInternetTest.open;
import static it.rendavia.whostanding.PlayInternetTest.skip;
import static it.rendavia.whostanding.PlayInternetTest.skipToRematch;
import static it.rendavia.whostanding.PlayInternetTest.waitingRoomsDone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The online tournament: ten opponent slots, each an auto-matched game against another phone. */
public class ChooseTest extends AppTest {

	@Before
	public void twoPhones() throws Exception {
		// PlayInternetTest keeps its pool and screen list in static fields, so a fresh instance
		// here sets up and cleans up the same shared state.
		new PlayInternetTest().twoPhones();
	}

	@After
	public void closeScreens() throws InterruptedException {
		new PlayInternetTest().closeScreens();
	}

	static Choose tournament() {
		PlayInternet lobby = lobby();
		lobby.findViewById(R.id.playInternetBtnMulti).performClick();
		return open(lobby, Choose.class);
	}

	static ImageView slot(Choose choose, int n) {
		// Finds slot n by the resource name btnPlayer plus n, so n must name a slot that exists in
		// the layout.
		return choose.findViewById(choose.getResources().getIdentifier("btnPlayer" + n, "id", choose.getPackageName()));
	}

	/** The slot picked starts an auto-match, which a phone playing a quick game joins. */
	static PlayInternet[] match(Choose choose, int n) {
		slot(choose, n).performClick();
		// mine is the match screen built from the intent the slot tap started; other is a newly
		// opened lobby that joins by a quick game.
		PlayInternet mine = open(choose, PlayInternet.class), other = lobby();
		other.findViewById(R.id.playInternetBtnQuick).performClick();
		waitingRoomsDone(mine, other);
		return new PlayInternet[] {mine, other};
	}

	@Test
	public void wonMatchesMarkTheirSlotAndCarryTheScoreUntilTheTenthEndsInResult44() {
		Choose choose = tournament();
		assertEquals(choose.findViewById(R.id.btnPlayer).getParent(), choose.findViewById(R.id.txtPlayer1).getParent());
		int score = 0;
		for (int n = 1; n <= 10; n++) {
			PlayInternet[] phones = match(choose, n);
			// Only the first match scores: the player answers, takes a prize and waits the 7.5
			// plus 2 seconds the prize window stays open, while later matches go straight to
			// skipping.
			if (n == 1) {
				answerAndPickPrize(phones[0]);
				score = phones[0].scorePlayer1;
				idle(7500 + 2000);
			}
			skipToRematch(phones[0], phones[1]);
			// Cancelling the rematch window leads back to Choose, or to the result after the tenth
			// match, so the loop breaks before trying to open Choose again.
			phones[0].newGameDialog.findViewById(R.id.btnWindowCancel).performClick();
			if (n == 10)
				break;
			choose = open(phones[0], Choose.class);
			idle(2000);
			assertEquals(R.drawable.down1, shadowOf(slot(choose, 1).getDrawable()).getCreatedFromResId());
			assertEquals(GameUtils.FormatScore(score, choose.getString(R.string.play_valute)), ((TextView) choose.findViewById(R.id.txtScore)).getText().toString());
			// Clears earlier intents so the null check sees only what the tap on the beaten slot
			// starts.
			shadowOf(choose).clearNextStartedActivities();
			slot(choose, 1).performClick();
			assertNull(shadowOf(choose).getNextStartedActivity());
		}
		Intent result = shadowOf(choose).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), result.getComponent().getClassName());
		// After ten matches, the result has resultTotal 44 and the score earned in the first
		// match.
		assertEquals(44, result.getIntExtra("resultTotal", 0));
		assertEquals(score, result.getIntExtra("score", 0));
	}

	@Test
	public void lostMatchEndsInResultOnline() {
		PlayInternet[] phones = match(tournament(), 3);
		// Here the Choose phone skips first and the other phone answers and takes the prize, so
		// the Choose phone loses; its result has resultTotal 99 and score 2.
		skip(phones[0]);
		answerAndPickPrize(phones[1]);
		idle(7500 + 2000);
		skipToRematch(phones[0], phones[1]);
		phones[0].newGameDialog.findViewById(R.id.btnWindowCancel).performClick();
		Intent result = shadowOf(phones[0]).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), result.getComponent().getClassName());
		assertEquals(99, result.getIntExtra("resultTotal", 0));
		assertEquals(2, result.getIntExtra("score", 0));
	}
}
