/*
 * Drives the single-player match screen through Robolectric, from Start's play button and
 * ChooseName to PlayPoint, and checks typing, timeouts, skips, lost runs, prize windows, stored
 * tourney levels and the way into the final round. The helpers chain together: chooseName builds
 * the chooser with carried-over extras, match taps an opponent, type presses the on-screen keys
 * whose labels match the hidden letters, and beat repeats that until the prize dialog shows. The
 * time bars' AsyncTask work is queued in the shared static bars list instead of running. So
 * chooseName must come before timeUp, which runs only the newest queued task.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class PlayPointTest extends AppTest {

	/** The time bars' tasks, held back: a bar runs out only when a test says so (timeUp). */
	static final List<Runnable> bars = new ArrayList<>();

	/**
	 * Uses commit, which writes synchronously, so the value is in place before the next screen
	 * reads the default preferences.
	 */
	static void prefs(String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, value).commit();
	}

	/** ChooseName as Start's single-player button opens it; extras stand for a run carried on (or a tourney level). */
	static ChooseName chooseName(Object... extras) {
		// The list is static and outlives each test, so it is emptied here; otherwise timeUp could
		// run a bar task left over from an earlier test's screen.
		bars.clear();
		// From here on, every AsyncTask's work is added to bars instead of being executed.
		ShadowPausedAsyncTask.overrideExecutor(bars::add);
		Start start = start();
		start.findViewById(R.id.btnPlay).performClick();
		// The Intent Start sent for ChooseName, which is reused so the extras below ride on the
		// real launch.
		Intent intent = shadowOf(start).getNextStartedActivity();
		// Extras come as name/value pairs with int values: ("countPlayer", 10, "score", 2000) puts
		// two int extras.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra((String) extras[i], (int) extras[i + 1]);
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(ChooseName.class, intent).setup().get();
	}

	/**
	 * Resolves a view by its resource name, so tests can build ids such as "key" + n or "edit" + n
	 * at run time.
	 */
	static View view(Activity screen, String name) {
		return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
	}

	static String text(Activity screen, String name) {
		return ((TextView) view(screen, name)).getText().toString();
	}

	static PlayPoint match(ChooseName chooseName, int opponent) {
		// The opponent number picks the button btnPlayerN, and follow returns the PlayPoint that
		// the tap started.
		view(chooseName, "btnPlayer" + opponent).performClick();
		return follow(chooseName, PlayPoint.class);
	}

	/** Fills each blank of mask with the letter of answer, tapping the on-screen keys. */
	static void type(Activity screen, String answer, String mask) {
		// Only the blanks are typed, because letters the mask already shows are not entered. With
		// answer "CAT" and mask "C_T", only index 1 is typed, by pressing the key labelled "A".
		for (int i = 0; i < mask.length(); i++) {
			if (mask.charAt(i) != '_') continue;
			// Keys are numbered from 1, and each one is tried in turn until its label equals the
			// needed letter.
			int key = 1;
			while (!((Button) view(screen, "key" + key)).getText().toString().equals(answer.substring(i, i + 1))) key++;
			view(screen, "key" + key).performClick();
		}
	}

	/** The time bar of the screen runs out. */
	static void timeUp(Activity screen) {
		((ProgressBar) screen.findViewById(R.id.playProgressbar)).setMax(0);
		// Runs the most recently queued bar task, which is the bar of the current question. If
		// nothing is queued, get throws.
		bars.get(bars.size() - 1).run();
		// Lets the work posted by the finished bar run before the test checks the screen.
		idle(0);
	}

	/** The box of the first blank shows its letter of the answer. */
	static boolean revealed(Activity screen, String answer, String mask) {
		// The edit boxes are numbered from 1, so blank index 1 in "C_T" is box edit2, which should
		// read "A".
		int blank = mask.indexOf('_');
		return text(screen, "edit" + (blank + 1)).equals(answer.substring(blank, blank + 1));
	}

	static Dialog prizeWindow() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog counts as the prize window only while it shows and holds the imgScore1 card.
		// Any other or closed dialog gives null.
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.imgScore1) != null ? dialog : null;
	}

	/** Answers every question right until the computer runs out of lives; returns the prize window. */
	static Dialog beat(PlayPoint match) {
		// Each pass asserts that it is still player one's turn and that fewer than 20 turns have
		// gone by, so a game that never ends fails instead of looping forever.
		for (int turn = 0; prizeWindow() == null; turn++) {
			assertTrue(turn < 20 && match.playerOneTurn);
			type(match, match.answerWord, match.maskedAnswer);
			// Gives the computer's turn time to play out before the next answer is typed.
			idle(9000);
		}
		return prizeWindow();
	}

	static void pickAndClose(Dialog prizes) {
		// Takes the first prize card and then closes the window.
		prizes.findViewById(R.id.imgScore1).performClick();
		prizes.findViewById(R.id.btnWindowClose).performClick();
	}

	/** The final round, reached by beating the tenth computer of a run and tapping the win window's button. */
	static PlayFinal finalRound() {
		// countPlayer 10 makes this opponent the tenth of the run. Closing the prize window leaves
		// the win window as the latest dialog, whose imgWin button opens PlayFinal.
		PlayPoint match = match(chooseName("countPlayer", 10, "score", 2000), 1);
		pickAndClose(beat(match));
		ShadowDialog.getLatestDialog().findViewById(R.id.imgWin).performClick();
		return follow(match, PlayFinal.class);
	}

	static int prize(int index, int score) {
		// Money added for prize indexes 0 to 16.
		int[] money = {1000, 1000, 5000, 5000, 5000, 5000, 5000, 10000, 10000, 10000, 10000, 20000, 20000, 20000, 30000, 30000, 100000};
		// Indexes below 17 add money[index], 17 gives 0, 19 doubles the score and any other index
		// keeps it. For example, index 2 with score 1000 gives 6000, and index 19 gives 2000.
		return index < 17 ? score + money[index] : index == 17 ? 0 : index == 19 ? score * 2 : score;
	}

	@Test
	public void keysAndEraseTypeTheAnswerAndARightOnePassesTheTurn() {
		PlayPoint match = match(chooseName(), 1);
		String answer = match.answerWord, mask = match.maskedAnswer, question = text(match, "playQuestionText");
		assertTrue(mask.contains("_"));
		int blank = mask.indexOf('_');
		assertEquals("", text(match, "edit" + (blank + 1)));
		// typedAnswer already holds the answer's letters before the first blank: "C" for answer
		// "CAT" and mask "C_T".
		assertEquals(answer.substring(0, blank), match.typedAnswer);
		// A delete key press with nothing typed must leave the keys usable.
		match.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertTrue(view(match, "key1").isEnabled());
		view(match, "key1").performClick();
		assertNotEquals("", text(match, "edit" + (blank + 1)));
		// keyCanc erases the letter key1 put in, so the mask returns to its starting value.
		match.findViewById(R.id.keyCanc).performClick();
		assertEquals(mask, match.maskedAnswer);
		type(match, answer, mask);
		idle(2500);
		assertFalse(match.playerOneTurn);
		assertNotEquals(question, text(match, "playQuestionText"));
		// After the turn passes, the top name row still shows the player's own name.
		assertEquals(match.getIntent().getStringExtra("namePlayer1"), text(match, "txtNamePlay1"));
	}

	@Test
	public void systemKeyboardTypesTheAnswerAndAWrongOneLetsThePlayerGoOn() {
		prefs("useKeyboard", 1);
		PlayPoint match = match(chooseName(), 2);
		// With useKeyboard set to 1, the on-screen letter keys are hidden.
		assertEquals(View.GONE, match.findViewById(R.id.playKeyLayout1).getVisibility());
		String answer = match.answerWord, mask = match.maskedAnswer;
		// an erased box types nothing and keeps the cursor
		int cursor = match.cursorPosition;
		((EditText) view(match, "edit" + cursor)).setText("");
		assertEquals(cursor, match.cursorPosition);
		((EditText) view(match, "edit" + match.cursorPosition)).setText("#");
		match.findViewById(R.id.btnAnswer).performClick();
		assertNotNull(view(match, "edit" + (mask.indexOf('_') + 1)).getAnimation());
		assertEquals("", text(match, "edit" + (mask.indexOf('_') + 1)));
		assertTrue(match.playerOneTurn);
		// Each letter goes into the box at cursorPosition, so this loop relies on the cursor
		// moving to the next blank after every letter.
		for (int i = 0; i < mask.length(); i++)
			if (mask.charAt(i) == '_') ((EditText) view(match, "edit" + match.cursorPosition)).setText(answer.substring(i, i + 1));
		idle(2500);
		assertFalse(match.playerOneTurn);
	}

	@Test
	public void timeOutCostsALifeAndTheComputerPlaysANewQuestion() {
		PlayPoint match = match(chooseName(), 3);
		String question = text(match, "playQuestionText");
		timeUp(match);
		// A timeout shows the letter of the first blank of fullMaskedAnswer.
		assertTrue(revealed(match, match.answerWord, match.fullMaskedAnswer));
		idle(2500);
		assertEquals(2, match.playerLife);
		assertFalse(match.playerOneTurn);
		assertNotEquals(question, text(match, "playQuestionText"));
	}

	@Test
	public void skipCostsALifeAndTheComputerGetsTheSameQuestionAndALifeIfItAnswers() {
		PlayPoint match = match(chooseName(), 4);
		String question = text(match, "playQuestionText");
		match.findViewById(R.id.keySkip).performClick();
		idle(2500);
		assertEquals(2, match.playerLife);
		assertFalse(match.playerOneTurn);
		// A skip hands the computer the same question instead of a new one.
		assertEquals(question, text(match, "playQuestionText"));
		idle(3000);
		assertEquals(match.questionTimer instanceof TurnCountdown ? 2 : 1, match.rivalLife);
		assertEquals(2, match.playerLife);
	}

	@Test
	public void beatenComputerOpensThePrizeWindowWhosePrizeGoesBackToChooseNameAndLevelIsStored() {
		// Carried-in state: score 1000, two lives, tourney type 1 at level 7, against opponent 5.
		PlayPoint match = match(chooseName("score", 1000, "playerLife", 2, "typeTourney", 1, "levelPresent", 7), 5);
		Dialog window = beat(match);
		assertEquals(View.INVISIBLE, window.findViewById(R.id.windowPrize1).getVisibility());
		// Tapping card 2 shows its prize at once, and card 1's prize stays hidden until 3 s later.
		window.findViewById(R.id.imgScore2).performClick();
		assertEquals(View.VISIBLE, window.findViewById(R.id.windowPrize2).getVisibility());
		assertEquals(View.INVISIBLE, window.findViewById(R.id.windowPrize1).getVisibility());
		idle(3000);
		assertEquals(View.VISIBLE, window.findViewById(R.id.windowPrize1).getVisibility());
		window.findViewById(R.id.btnWindowClose).performClick();
		assertFalse(window.isShowing());
		Intent back = shadowOf(match).getNextStartedActivity();
		assertEquals(ChooseName.class.getName(), back.getComponent().getClassName());
		// The beaten opponent's slot, statePlayer5, is sent back as false.
		assertFalse(back.getBooleanExtra("statePlayer5", true));
		assertEquals(prize(match.prizeIndex2, 1000), back.getIntExtra("score", -1));
		// Prize index 18 adds a life, which fits prize() keeping the score unchanged for that
		// index.
		assertEquals(match.prizeIndex2 == 18 ? 3 : 2, back.getIntExtra("playerLife", -1));
		assertEquals(match.askedQuestions, back.getIntegerArrayListExtra("databaseQuestions"));
		assertEquals(2, back.getIntExtra("countPlayer", -1));
		// A level win is stored as the strings level7Check "20" and level7Score.
		assertEquals("20", PreferenceManager.getDefaultSharedPreferences(match).getString("level7Check", ""));
		assertEquals(String.valueOf(prize(match.prizeIndex2, 1000)), PreferenceManager.getDefaultSharedPreferences(match).getString("level7Score", ""));
	}

	@Test
	public void impossibleLevelGivesTheComputerThreeLivesAndTheStreakALifeAndStoresItsProgress() {
		// Tourney type 5 at level 3 with four right answers already counted. The computer starts
		// with three lives, and one more right answer lifts playerLife to 4.
		PlayPoint match = match(chooseName("typeTourney", 5, "levelPresent", 3, "countCorrectAnswer", 4), 6);
		assertEquals(3, match.rivalLife);
		assertEquals(View.VISIBLE, match.findViewById(R.id.imgLife3Play2).getVisibility());
		type(match, match.answerWord, match.maskedAnswer);
		assertEquals(4, match.playerLife);
		idle(9000);
		// Setting the computer's lives to 1 lets the next right answer end the match.
		match.rivalLife = 1;
		pickAndClose(beat(match));
		// This level's progress goes under levelImp3 keys instead of level3.
		assertEquals("20", PreferenceManager.getDefaultSharedPreferences(match).getString("levelImp3Check", ""));
		assertEquals(shadowOf(match).getNextStartedActivity().getIntExtra("score", -1) + "", PreferenceManager.getDefaultSharedPreferences(match).getString("levelImp3Score", ""));
	}

	@Test
	public void lastLifeLostEndsTheRunAsALoss() {
		PlayPoint match = match(chooseName("score", 3000), 7);
		// With no lives left, the skip below ends the run.
		match.playerLife = 0;
		match.findViewById(R.id.keySkip).performClick();
		idle(2500);
		Intent result = shadowOf(match).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), result.getComponent().getClassName());
		// A lost run sends resultTotal 11, with the run's score as scorePlay1.
		assertEquals(11, result.getIntExtra("resultTotal", 0));
		assertEquals(3000, result.getIntExtra("scorePlay1", 0));
		assertTrue(match.isFinishing());
	}

	@Test
	public void homeAndBackGoToStart() {
		PlayPoint match = match(chooseName(), 8);
		match.findViewById(R.id.playBtnMain).performClick();
		follow(match, Start.class);
		// A second match is needed because the first one was left by the home button.
		match = match(chooseName(), 9);
		match.onBackPressed();
		follow(match, Start.class);
	}

	@Test
	public void tenthBeatenComputerOpensTheWinWindowAndItsButtonTheFinalRound() {
		PlayPoint match = match(chooseName("countPlayer", 10), 10);
		Dialog prizes = beat(match);
		prizes.findViewById(R.id.imgScore1).performClick();
		// With no close tap, the prize window shuts on its own and the win window takes its place.
		idle(8000);
		assertFalse(prizes.isShowing());
		Dialog win = ShadowDialog.getLatestDialog();
		// No score extra was sent, so the expected prize is counted from 0.
		assertEquals(GameUtils.FormatScore(prize(match.prizeIndex1, 0), match.getString(R.string.play_valute)), ((TextView) win.findViewById(R.id.txtScore)).getText().toString());
		win.findViewById(R.id.imgWin).performClick();
		Intent intent = shadowOf(match).getNextStartedActivity();
		assertEquals(PlayFinal.class.getName(), intent.getComponent().getClassName());
		assertEquals(match.askedQuestions, intent.getIntegerArrayListExtra("databaseQuestions"));
		assertEquals(prize(match.prizeIndex1, 0), intent.getIntExtra("score", -1));
	}
}
