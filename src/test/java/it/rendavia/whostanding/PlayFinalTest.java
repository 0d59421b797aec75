/*
 * Tests the final round, PlayFinal, reached through PlayPointTest.finalRound. The round has ten
 * answer slots whose icons go from lifec to life when solved, or to life2 when skipped. Answers
 * are typed from the screen's own answerWord and currentWord, either on the on-screen keys or,
 * with useKeyboard set, in the edit boxes. Time running out reveals the answers and ends in
 * ResultOnline, whose scorePlay1 must equal the score the screen was opened with.
 */
package it.rendavia.whostanding;

import static it.rendavia.whostanding.ChooseNameTest.drawable;
import static it.rendavia.whostanding.PlayPointTest.finalRound;
import static it.rendavia.whostanding.PlayPointTest.text;
import static it.rendavia.whostanding.PlayPointTest.type;
import static it.rendavia.whostanding.PlayPointTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;

public class PlayFinalTest extends AppTest {

	static int icon(PlayFinal screen, int slot) {
		// Returns the resource id of the icon on the slot's view, named playAns plus the slot
		// number.
		return shadowOf(((ImageView) view(screen, "playAns" + slot)).getDrawable()).getCreatedFromResId();
	}

	static void solve(PlayFinal screen) {
		// Types the missing letters of the current answer, then idles two seconds so the next slot
		// is loaded.
		type(screen, screen.answerWord, screen.currentWord);
		idle(2000);
	}

	static Intent result(PlayFinal screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), intent.getComponent().getClassName());
		// The different defaults, -1 and -2, make the check fail when either intent lacks its
		// score extra.
		assertEquals(screen.getIntent().getIntExtra("score", -1), intent.getIntExtra("scorePlay1", -2));
		return intent;
	}

	@Test
	public void solvingAllTenSlotsWins() {
		PlayFinal screen = finalRound();
		assertEquals(drawable("lifec"), icon(screen, 1));
		for (int slot = 1; slot <= 10; slot++) {
			// currentIndex counts from 1 and moves up by one after each solved slot and its
			// two-second idle.
			assertEquals(slot, screen.currentIndex);
			type(screen, screen.answerWord, screen.currentWord);
			assertEquals(drawable("life"), icon(screen, slot));
			idle(2000);
		}
		// Solving all ten slots gives a result with resultTotal 4.
		assertEquals(4, result(screen).getIntExtra("resultTotal", 0));
	}

	@Test
	public void keysEraseAWrongAnswerResetsAndSkipGoesToTheNextSlot() {
		PlayFinal screen = finalRound();
		String answer = screen.answerWord, blanks = screen.currentWord;
		// a keyboard's delete key leaves the on-screen keys working
		screen.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertTrue(view(screen, "key1").isEnabled() && screen.findViewById(R.id.keySkip).isEnabled());
		view(screen, "key1").performClick();
		screen.findViewById(R.id.keyCanc).performClick();
		// A letter key followed by the cancel key leaves the blanks as they were.
		assertEquals(blanks, screen.currentWord);
		for (int i = 0; i < blanks.length(); i++)
			if (blanks.charAt(i) == '_') view(screen, ((Button) view(screen, "key1")).getText().toString().equals(answer.substring(i, i + 1)) ? "key2" : "key1").performClick();
		assertEquals(blanks, screen.currentWord);
		assertNotNull(screen.answerBox1.getAnimation());
		screen.findViewById(R.id.keySkip).performClick();
		// Skipping marks slot 1 with life2; two seconds later slot 2 is current with a different
		// answer.
		assertEquals(drawable("life2"), icon(screen, 1));
		idle(2000);
		assertEquals(2, screen.currentIndex);
		assertNotEquals(answer, screen.answerWord);
		assertEquals(drawable("lifec"), icon(screen, 2));
		solve(screen);
		assertEquals(drawable("life"), icon(screen, 2));
	}

	@Test
	public void systemKeyboardTypesTheAnswer() {
		PlayPointTest.prefs("useKeyboard", 1);
		PlayFinal screen = finalRound();
		// With useKeyboard set to 1 the key rows are gone, and btnAnswer starts typing into the
		// edit boxes.
		assertEquals(View.GONE, screen.findViewById(R.id.playKeyLayout1).getVisibility());
		String answer = screen.answerWord, blanks = screen.currentWord;
		screen.findViewById(R.id.btnAnswer).performClick();
		assertEquals(drawable("lifec"), icon(screen, 1));
		int first = blanks.indexOf('_');
		// focusIndex names the edit box that takes the next letter; setting its text types the
		// letter and moves the focus on.
		EditText box = (EditText) view(screen, "edit" + screen.focusIndex);
		box.setText(answer.substring(first, first + 1));
		String typed = screen.typedAnswer;
		box.setText("");
		// erasing a box types nothing, and the next letters still make the answer
		assertEquals(typed, screen.typedAnswer);
		for (int i = first + 1; i < blanks.length(); i++)
			if (blanks.charAt(i) == '_') ((EditText) view(screen, "edit" + screen.focusIndex)).setText(answer.substring(i, i + 1));
		// The remaining blanks are filled one box at a time at the current focus, and the
		// completed answer marks slot 1 solved.
		assertEquals(drawable("life"), icon(screen, 1));
	}

	@Test
	public void timeOutRevealsTheUnsolvedAnswersOneByOneThenLoses() {
		PlayFinal screen = finalRound();
		solve(screen);
		// After one solve, time running out reveals the current answer, then the next unsolved one
		// every three seconds; 25 more seconds reach the result with resultTotal 11.
		PlayPointTest.timeUp(screen);
		assertTrue(PlayPointTest.revealed(screen, screen.answerWord, screen.baseWord));
		idle(3000);
		assertEquals(3, screen.currentIndex);
		assertTrue(PlayPointTest.revealed(screen, screen.answerWord, screen.baseWord));
		idle(25000);
		assertEquals(11, result(screen).getIntExtra("resultTotal", 0));
	}

	@Test
	public void homeAndBackGoToStart() {
		PlayFinal screen = finalRound();
		// The home button and system back both lead to Start, each checked on a freshly opened
		// final.
		screen.findViewById(R.id.playBtnMain).performClick();
		follow(screen, Start.class);
		screen = finalRound();
		screen.onBackPressed();
		follow(screen, Start.class);
	}
}
