package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PlayTwoTest extends AppTest {

	/** Time bars (AsyncTasks) of the games: held here, each runs only where a test lets its time run out. */
	static final List<Runnable> bars = new ArrayList<>();

	/**
	 * No sound ends within a game here (Robolectric's player can spin on a looping track that ends),
	 * and the time bars wait in bars.
	 */
	static void prepare() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		bars.clear();
		ShadowPausedAsyncTask.overrideExecutor(bars::add);
	}

	@Before
	public void game() {
		prepare();
	}

	/** A game for two, started with the play picture of PlayTwoSettings after choosing the time. */
	static PlayTwo playTwo(int time) {
		PlayTwoSettings settings = PlayTwoSettingsTest.settings();
		settings.findViewById(time).performClick();
		settings.findViewById(R.id.btnPlayTwo).performClick();
		return follow(settings, PlayTwo.class);
	}

	static final int[] KEYS = {R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9,
			R.id.key10, R.id.key11, R.id.key12, R.id.key13, R.id.key14, R.id.key15, R.id.key16, R.id.key17, R.id.key18};

	/** Types the hidden letters of the current answer (the screen's own field) on the letter keys. */
	static void answer(PlayTwo p) {
		String answer = p.answerText, masked = p.maskedAnswer;
		for (int i = 0; i < answer.length(); i++)
			for (int k : KEYS)
				if (masked.charAt(i) == '_' && ((Button) p.findViewById(k)).getText().toString().equals(answer.substring(i, i + 1))) {
					p.findViewById(k).performClick();
					break;
				}
	}

	static String name(PlayTwo p, int row) {
		return ((TextView) p.findViewById(row)).getText().toString();
	}

	static int score(PlayTwo p) throws Exception {
		Field f = PlayTwo.class.getDeclaredField("playerTwoScore");
		f.setAccessible(true);
		return f.getInt(p);
	}

	@Test
	public void twoPlayersWinPrizesPassTheBonusAndEndOnTheirResult() throws Exception {
		PlayTwo p = playTwo(R.id.btnTimeQuestion30);
		String one = name(p, R.id.txtNamePlay1), two = name(p, R.id.txtNamePlay2);
		assertEquals(450, p.timeBar.getMax());
		assertEquals(3, p.lifePlayer1);
		assertEquals(3, p.lifePlayer2);
		// a letter typed and erased leaves the blanks as they were
		String masked = p.maskedAnswer;
		p.findViewById(R.id.key1).performClick();
		p.findViewById(R.id.keyCanc).performClick();
		assertEquals(masked, p.maskedAnswer);

		// player 1 answers: prize window, card 1, the other card shown after, close, player 2's turn
		answer(p);
		Dialog prize = ShadowDialog.getLatestDialog();
		prize.findViewById(R.id.imgScore1).performClick();
		idle(2500);
		assertEquals(View.VISIBLE, prize.findViewById(R.id.windowPrize2).getVisibility());
		prize.findViewById(R.id.btnWindowClose).performClick();
		idle(2000);
		assertEquals(two, name(p, R.id.txtNamePlay1));

		// player 2's bonus costs a life and hands the question to player 1, who wins a life by solving it
		String question = p.answerText;
		p.findViewById(R.id.keySkip).performClick();
		idle(2000);
		assertEquals(2, p.lifePlayer2);
		assertEquals(one, name(p, R.id.txtNamePlay1));
		assertEquals(question, p.answerText);
		answer(p);
		assertEquals(4, p.lifePlayer1);
		// nobody picks a card: card 1 after 15 s, then player 2's turn
		idle(15000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		idle(2000);
		assertEquals(two, name(p, R.id.txtNamePlay1));

		// bonus after bonus until both are out; a player out of lives is skipped
		for (int n = 0; n < 20 && !p.isFinishing(); n++) {
			p.findViewById(R.id.keySkip).performClick();
			assertTrue(p.lifePlayer2 > 0 || p.isPlayerOneTurn);
			idle(2000);
		}
		Intent result = shadowOf(p).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), result.getComponent().getClassName());
		assertEquals(3, result.getIntExtra("resultTotal", 0));
		assertEquals(one, result.getStringExtra("gioc1"));
		assertEquals(two, result.getStringExtra("gioc2"));
		assertEquals(p.playerOneScore, result.getIntExtra("scorePlay1", -1));
		assertEquals(0, result.getIntExtra("scorePlay2", -1));
		assertEquals(p.playerOneScore > 0 ? 1 : 0, result.getIntExtra("score", -1));
		int avatar = PreferenceManager.getDefaultSharedPreferences(p).getInt("imgPlayer2Principal", 0);
		assertEquals(avatar < 53 ? "l" + avatar : "d" + (avatar - 52), result.getStringExtra("imgPlay2"));
	}

	@Test
	public void timeOutCostsALifeAndTheOtherPlayerTakesTheTopRow() throws Exception {
		PlayTwo p = playTwo(R.id.btnTimeQuestion10);
		String two = name(p, R.id.txtNamePlay2);
		// player 1's 15 s run out
		bars.get(0).run();
		idle(0);
		assertEquals(2, p.lifePlayer1);
		idle(2000);
		assertEquals(two, name(p, R.id.txtNamePlay1));
		p.findViewById(R.id.playBtnMain).performClick();
		follow(p, Start.class);
	}

	@Test
	public void erasingABoxOfTheSystemKeyboardTypesNothing() {
		// the system keyboard, as chosen in Settings
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("useKeyboard", 1).commit();
		PlayTwo p = playTwo(R.id.btnTimeQuestion30);
		EditText[] boxes = {p.letterBox1, p.letterBox2, p.letterBox3, p.letterBox4, p.letterBox5, p.letterBox6, p.letterBox7,
				p.letterBox8, p.letterBox9, p.letterBox10, p.letterBox11, p.letterBox12};
		String answer = p.answerText, masked = p.maskedAnswer;
		int first = masked.indexOf('_');
		boxes[first].setText(answer.substring(first, first + 1));
		String typed = p.typedAnswer;
		int next = p.filledCount;
		boxes[first].setText("");
		// the erase is no letter, and the next letters still make the right answer
		assertEquals(typed, p.typedAnswer);
		assertEquals(next, p.filledCount);
		for (int i = first + 1; i < answer.length(); i++)
			if (masked.charAt(i) == '_')
				boxes[i].setText(answer.substring(i, i + 1));
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imgScore1));
	}

	@Test
	public void theBossPlaysByChanceAndAWinRaisesTheStoryLevel() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// story level 41: the boss asks hard questions
		prefs.edit().putString("levelStory", "41").commit();
		Start start = start();
		start.findViewById(R.id.btnTourney).performClick();
		TourneyMode mode = follow(start, TourneyMode.class);
		mode.findViewById(R.id.btnTourneyStory).performClick();
		TourneyStory story = follow(mode, TourneyStory.class);
		GridView levels = story.findViewById(R.id.listviewTourney);
		levels.performItemClick(levels.getAdapter().getView(0, null, levels), 0, 0);
		PlayTwo p = follow(story, PlayTwo.class);
		Field difficulty = PlayTwo.class.getDeclaredField("difficulty");
		difficulty.setAccessible(true);
		assertEquals(3, difficulty.getInt(p));

		answer(p);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnWindowClose).performClick();
		// the boss's turn, without keys; after its pause it has either scored or lost a life
		idle(2000);
		assertEquals(View.INVISIBLE, p.findViewById(R.id.playKeyLayout1).getVisibility());
		int lives = p.lifePlayer2, score = score(p);
		idle(6000);
		assertTrue(p.isPlayerOneTurn);
		assertNotEquals(p.lifePlayer2 == lives - 1, score(p) > score);

		// player 1 gives his lives away; the boss plays on alone until it is out
		for (int n = 0; n < 400 && !p.isFinishing(); n++) {
			if (p.isPlayerOneTurn && p.findViewById(R.id.playKeyLayout1).getVisibility() == View.VISIBLE)
				p.findViewById(R.id.keySkip).performClick();
			idle(1000);
		}
		Intent result = shadowOf(p).getNextStartedActivity();
		assertEquals(10, result.getIntExtra("resultTotal", 0));
		assertEquals("l41", result.getStringExtra("imgPlay2"));
		boolean won = result.getIntExtra("scorePlay1", 0) >= result.getIntExtra("scorePlay2", 0);
		assertEquals(won ? "42" : "41", prefs.getString("levelStory", ""));
	}
}
