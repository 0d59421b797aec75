/*
 * Checks the impossible tournament list, reached from the tournament menu. Its help appears on
 * every visit until Never is chosen. In Italian it shows 110 levels whose unlocking uses its own
 * progress keys, separate from the classic ones, and a level it opens starts ChooseName. Its reset
 * clears only those keys, and the reset, pause and back actions all lead to Start.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TourneyImpossibleTest extends AppTest {

	static TourneyImpossible impossible() {
		TourneyMode mode = TourneyModeTest.tourneyMode();
		mode.findViewById(R.id.btnTourneyImpossible).performClick();
		return follow(mode, TourneyImpossible.class);
	}

	/** The help windows shown so far. */
	static long helps() {
		return ShadowDialog.getShownDialogs().stream().map(dialog -> (TextView) dialog.findViewById(R.id.txtWindowMessage))
				.filter(text -> text != null && text.getText().toString().equals(text.getContext().getString(R.string.help_message_impossible))).count();
	}

	@Test
	public void helpShowsOnEveryVisitUntilNever() {
		// Ok closes the help but does not stop it; the second visit shows it again. After Never, a
		// third visit adds none.
		impossible();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals(1, helps());
		help.findViewById(R.id.btnWindowOk).performClick();
		assertFalse(help.isShowing());
		impossible();
		help = ShadowDialog.getLatestDialog();
		assertEquals(2, helps());
		help.findViewById(R.id.btnWindowNever).performClick();
		assertFalse(help.isShowing());
		impossible();
		assertEquals(2, helps());
	}

	@Test
	public void italianListHas110LevelsOwnProgressAndStartsChooseNameAsImpossible() {
		// levelImp1Check unlocks level 2, but level2Check belongs to classic progress, so level 3
		// stays locked. Language 1 makes the toast Italian.
		TourneyTest.prefs().edit().putInt("Language", 1).putBoolean("nohelpImpossible", true)
				.putString("levelImp1Check", "20").putString("level2Check", "20").commit();
		TourneyImpossible impossible = impossible();
		GridView grid = impossible.findViewById(R.id.listviewTourney);
		assertEquals(110, grid.getAdapter().getCount());
		TourneyTest.tap(grid, 2);
		assertEquals("Il livello 3 è bloccato. Vinci il livello precedente per sbloccarlo.", ShadowToast.getTextOfLatestToast());
		// Position 1 opens level 2 and passes typeTourney 5.
		TourneyTest.tap(grid, 1);
		Intent intent = shadowOf(impossible).getNextStartedActivity();
		assertEquals(ChooseName.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("levelPresent", 0));
		assertEquals(5, intent.getIntExtra("typeTourney", 0));
	}

	@Test
	public void resetAsksThenClearsImpossibleProgressOnlyAndPauseGoesToStart() {
		// Both the impossible key and the classic key are set, so the test can show that reset
		// touches only the first.
		TourneyTest.prefs().edit().putBoolean("nohelpImpossible", true).putString("levelImp1Check", "20").putString("level1Check", "20").commit();
		TourneyImpossible impossible = impossible();
		impossible.findViewById(R.id.imgTourneyReset).performClick();
		// Cancel keeps "20". Ok writes "0" to levelImp1Check, leaves level1Check at "20", then
		// returns to Start.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowCancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("20", TourneyTest.prefs().getString("levelImp1Check", ""));
		impossible.findViewById(R.id.imgTourneyReset).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowOk).performClick();
		assertEquals("0", TourneyTest.prefs().getString("levelImp1Check", ""));
		assertEquals("20", TourneyTest.prefs().getString("level1Check", ""));
		follow(impossible, Start.class);
		impossible = impossible();
		impossible.findViewById(R.id.imgPause).performClick();
		follow(impossible, Start.class);
		impossible = impossible();
		impossible.onBackPressed();
		follow(impossible, Start.class);
	}
}
