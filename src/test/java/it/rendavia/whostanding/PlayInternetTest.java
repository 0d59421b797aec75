/*
 * Plays online matches between two PlayInternet screens in one Robolectric run. Screens are built
 * by open from the last started intent, and their controllers are kept in screens so close or
 * closeScreens can pause, stop and destroy them. AsyncTask work goes to a cached thread pool, so
 * question timers run on real threads. Helpers sign phones in to the lobby, pass the waiting room
 * into a quick game, type answers, take prizes and skip to the rematch window. The tests cover
 * lobby statistics, turns, lives, rematches, results, keyboard input, chat, invitations and
 * disconnection.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Two phones in one run play online against each other through the room stand-in. */
public class PlayInternetTest extends AppTest {
	/**
	 * Controllers of every screen built by open, in opening order; the field is static so
	 * ChooseTest's helpers share it, and closeScreens empties it after each test.
	 */
	static final ArrayList<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	/**
	 * Pool made fresh by twoPhones for each test and shut down by closeScreens, since a shut-down
	 * pool takes no new tasks.
	 */
	static ExecutorService timers;

	/**
	 * Each phone runs its question timer on its own thread, as two devices do.
	 */
	@Before
	public void twoPhones() throws Exception {
		timers = Executors.newCachedThreadPool();
		// Every AsyncTask started from here on runs on this pool instead of Robolectric's default
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(timers);
	}

	/** Every screen opened is closed, so its room is left and its timer has stopped before the next test. */
	@After
	public void closeScreens() throws InterruptedException {
		while (!screens.isEmpty())
			screens.remove(0).pause().stop().destroy();
		timers.shutdown();
		// The test fails if a timer task is still running five seconds after shutdown, which keeps
		// a leftover timer from reaching into the next test.
		assertTrue(timers.awaitTermination(5, TimeUnit.SECONDS));
		idle(0);
	}

	static void close(Activity screen) {
		for (ActivityController<?> controller : screens)
			if (controller.get() == screen) {
				screens.remove(controller);
				controller.pause().stop().destroy();
				// Returning right after the removal keeps the loop from going on over a list it
				// has just changed.
				return;
			}
	}

	static <T extends Activity> T open(Activity from, Class<T> screen) {
		// Throws if from started nothing, because the intent is null, and fails if from started
		// another screen; the new screen is built from that very intent, so its extras arrive.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** A phone in the online lobby, signed in through Start's prompt the first time. */
	static PlayInternet lobby() {
		Start start = start();
		// Only when Start reports no sign-in does the first tap show the prompt, whose EULA box
		// must be ticked before OK; the tap that follows then opens the lobby.
		if (!start.isSignedIn()) {
			start.findViewById(R.id.btnPlayInternet).performClick();
			Dialog prompt = ShadowDialog.getLatestDialog();
			((CheckBox) prompt.findViewById(R.id.cbWindowEulaOK)).setChecked(true);
			prompt.findViewById(R.id.btnWindowOk).performClick();
		}
		start.findViewById(R.id.btnPlayInternet).performClick();
		return open(start, PlayInternet.class);
	}

	/** Both phones answer the waiting room they were shown, once the room is full. */
	static void waitingRoomsDone(PlayInternet... phones) {
		idle(0);
		int rooms = 0;
		// Drains every activity started for result from phones[0]'s queue and counts those with
		// request code 10002; the count must equal the number of phones, one waiting room each.
		for (ShadowActivity.IntentForResult shown; (shown = shadowOf(phones[0]).getNextStartedActivityForResult()) != null; )
			rooms += shown.requestCode == 10002 ? 1 : 0;
		assertEquals(phones.length, rooms);
		// Clears what is left so later intent checks see only screens started after this point.
		shadowOf(phones[0]).clearNextStartedActivities();
		for (PlayInternet phone : phones)
			assertEquals(View.VISIBLE, phone.findViewById(R.id.playInternetWaitLayout).getVisibility());
		for (PlayInternet phone : phones)
			phone.onActivityResult(10002, Activity.RESULT_OK, null);
		idle(0);
	}

	/** Two lobbies start a quick game; the first in the room comes first. */
	static PlayInternet[] quickGame() {
		PlayInternet first = lobby(), second = lobby();
		first.findViewById(R.id.playInternetBtnQuick).performClick();
		second.findViewById(R.id.playInternetBtnQuick).performClick();
		waitingRoomsDone(first, second);
		return new PlayInternet[] {first, second};
	}

	static boolean onTurn(PlayInternet phone) {
		// A phone counts as on turn exactly when its first key row is visible; with useKeyboard
		// set that row is gone, so this check does not apply then.
		return phone.findViewById(R.id.playKeyLayout1).getVisibility() == View.VISIBLE;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	static TextView box(PlayInternet phone, int n) {
		// Finds answer box n by the resource name edit plus n; boxes count from 1.
		return phone.findViewById(phone.getResources().getIdentifier("edit" + n, "id", phone.getPackageName()));
	}

	/** The phone on turn types letters of the answer on its keys (the screen hides the answer). */
	static void type(PlayInternet phone, int letters) {
		// Each round takes the next letter of answerWord after what typedAnswer holds and clicks
		// the first of keys 1 to 18 that shows it. The loop stops once the answer is complete, so
		// a count such as 99 types the whole answer, and a letter shown on no key types nothing.
		for (int i = 0; i < letters && phone.typedAnswer.length() < phone.answerWord.length(); i++) {
			String letter = phone.answerWord.substring(phone.typedAnswer.length(), phone.typedAnswer.length() + 1);
			for (int k = 1; k <= 18; k++) {
				TextView key = phone.findViewById(phone.getResources().getIdentifier("key" + k, "id", phone.getPackageName()));
				if (key.getText().toString().equals(letter)) {
					key.performClick();
					break;
				}
			}
		}
		idle(0);
	}

	/** The phone on turn answers right and takes the first card, worth points. */
	static Dialog answerAndPickPrize(PlayInternet phone) {
		// Prizes 17-19 (score to zero, a life, double) count as drawn, so the card adds points.
		phone.scoreHistory.addAll(Arrays.asList(17, 18, 19));
		// Typing 99 letters completes the answer; the prize window is then the latest dialog, and
		// its first card is taken.
		type(phone, 99);
		Dialog prize = ShadowDialog.getLatestDialog();
		prize.findViewById(R.id.imgScore1).performClick();
		idle(0);
		return prize;
	}

	static void skip(PlayInternet phone) {
		// Fails unless the phone is on turn; the two-second idle lets the lost life and the turn
		// change show.
		assertTrue(onTurn(phone));
		phone.findViewById(R.id.keySkip).performClick();
		idle(2000);
	}

	/** The phones skip in turn until both are out of lives and see the rematch window. */
	static void skipToRematch(PlayInternet s, PlayInternet c) {
		// Up to 12 skips, each by whichever phone is on turn, stopping when the server phone shows
		// its rematch window; both windows must then be showing.
		for (int i = 0; i < 12 && (s.newGameDialog == null || !s.newGameDialog.isShowing()); i++)
			skip(onTurn(s) ? s : c);
		assertTrue(s.newGameDialog.isShowing());
		assertTrue(c.newGameDialog.isShowing());
	}

	/** Lets the question timers run in real time until the condition holds. */
	static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// Up to 200 rounds of a 20 ms real sleep, so the timer threads can run, followed by a 100
		// ms idle for the main looper; after about four seconds of real waiting the final assert
		// fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void lobbyShowsTodaysOnlineRecordHelpStatisticsAndBack() throws Exception {
		Calendar today = Calendar.getInstance();
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		// Writes a statistic row keyed by today's calendar fields; the lobby must show its 4 and 2
		// as wins and losses.
		db.insertStatistic(4, 2, 0, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR), 1);
		db.close();
		PlayInternet lobby = lobby();
		assertEquals("4", text(lobby, R.id.txtMatchWin));
		assertEquals("2", text(lobby, R.id.txtMatchLose));
		lobby.findViewById(R.id.btnHelpMain).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertEquals(lobby.getString(R.string.start_help_message), text(help, R.id.txtWindowMessage));
		help.findViewById(R.id.btnWindowOk).performClick();
		assertFalse(help.isShowing());
		lobby.findViewById(R.id.linearStatistics).performClick();
		assertEquals(Statistics.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
		// The back check uses a new lobby, since the first one has already started Statistics.
		lobby = lobby();
		lobby.findViewById(R.id.playInternetBtnMain).performClick();
		assertEquals(Start.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quickGameServesMirrorsLettersAndShowsThePrizeOnBoth() {
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		// The first phone in the room is the server and starts on turn; the client waits and shows
		// the same question and the same second name.
		assertTrue(s.isServer);
		assertTrue(onTurn(s));
		assertFalse(onTurn(c));
		assertEquals(text(s, R.id.playQuestionText), text(c, R.id.playQuestionText));
		assertEquals(text(s, R.id.txtNamePlay2), text(c, R.id.txtNamePlay2));
		int n = s.typedAnswer.length();
		type(s, 1);
		// A letter typed on the server appears in the client's box at the same position: with two
		// letters already typed, the third goes into edit3.
		assertEquals(s.answerWord.substring(n, n + 1), box(c, n + 1).getText().toString());
		Dialog prize = answerAndPickPrize(s);
		assertEquals(View.VISIBLE, prize.findViewById(R.id.windowPrize1).getVisibility());
		assertTrue(s.scorePlayer1 > 0);
		assertEquals(GameUtils.FormatScore(s.scorePlayer1, s.getString(R.string.play_valute)), text(c, R.id.txtScorePlay1));
		// After 7.5 plus 2 seconds the prize window is gone, the turn has passed to the client,
		// and the client holds the same score.
		idle(7500 + 2000);
		assertFalse(prize.isShowing());
		assertFalse(onTurn(s));
		assertTrue(onTurn(c));
		assertEquals(s.scorePlayer1, c.scorePlayer1);
	}

	@Test
	public void skipsCostLivesAndARightPassedQuestionWinsOneBack() {
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		skip(s);
		skip(c);
		// Lives are numbered the same on both phones, player 1 being the server. After one skip
		// each, both have 2 and the third life picture hides. The server's second skip leaves it
		// 1, and the client solving the passed question raises its own count from 2 to 3, showing
		// imgLife3 again.
		assertEquals(2, c.lifePlayer1);
		assertEquals(2, s.lifePlayer2);
		assertEquals(View.INVISIBLE, s.findViewById(R.id.imgLife3).getVisibility());
		skip(s);
		assertEquals(1, c.lifePlayer1);
		type(c, 99);
		assertEquals(3, c.lifePlayer2);
		assertEquals(View.VISIBLE, c.findViewById(R.id.imgLife3).getVisibility());
	}

	@Test
	public void bothOutOfLivesPlayAgainInTheSameRoomUntilTheRematchTimesOut() throws Exception {
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		// The room id is kept to check that the rematch plays in the same room.
		String room = s.roomId;
		answerAndPickPrize(s);
		idle(7500 + 2000);
		skipToRematch(s, c);
		s.newGameDialog.findViewById(R.id.btnWindowOk).performClick();
		c.newGameDialog.findViewById(R.id.btnWindowOk).performClick();
		idle(0);
		Calendar today = Calendar.getInstance();
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		// Both accepting the rematch leaves today's statistics at 1 under each of the final
		// arguments 1 and 2, and restarts play with the server on turn, lives back at 3, and the
		// same question on both phones.
		assertEquals(1, db.readStatistics(today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR), 1, 1));
		assertEquals(1, db.readStatistics(today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR), 1, 2));
		db.close();
		assertEquals(room, c.roomId);
		assertEquals(3, s.lifePlayer1);
		assertTrue(onTurn(s));
		assertEquals(text(s, R.id.playQuestionText), text(c, R.id.playQuestionText));
		skipToRematch(s, c);
		// Leaving the second rematch window unanswered for 15 seconds sends both phones to
		// ResultOnline with resultTotal 99 and score 0.
		idle(15000);
		for (PlayInternet phone : phones) {
			Intent result = shadowOf(phone).getNextStartedActivity();
			assertEquals(ResultOnline.class.getName(), result.getComponent().getClassName());
			assertEquals(99, result.getIntExtra("resultTotal", 0));
			assertEquals(0, result.getIntExtra("score", -1));
		}
	}

	@Test
	public void declinedRematchEndsInResultWithNamesScoresAndWinner() {
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		answerAndPickPrize(s);
		idle(7500 + 2000);
		skipToRematch(s, c);
		// Only the client declines, yet both phones reach ResultOnline. The server's name comes
		// first on both, with the server's points as scorePlay1 and zero for the client, and score
		// is 1 on the server and 2 on the client.
		c.newGameDialog.findViewById(R.id.btnWindowCancel).performClick();
		idle(0);
		Intent server = shadowOf(s).getNextStartedActivity(), client = shadowOf(c).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), server.getComponent().getClassName());
		assertEquals(ResultOnline.class.getName(), client.getComponent().getClassName());
		String sName = s.getApiClient().displayName, cName = c.getApiClient().displayName;
		assertEquals(sName, server.getStringExtra("gioc1"));
		assertEquals(cName, server.getStringExtra("gioc2"));
		assertEquals(sName, client.getStringExtra("gioc1"));
		assertEquals(cName, client.getStringExtra("gioc2"));
		assertNotEquals(0, s.scorePlayer1);
		assertEquals(s.scorePlayer1, client.getIntExtra("scorePlay1", 0));
		assertEquals(0, client.getIntExtra("scorePlay2", -1));
		assertEquals(1, server.getIntExtra("score", 0));
		assertEquals(2, client.getIntExtra("score", 0));
	}

	@Test
	public void timeOutCostsALife() throws Exception {
		// Questions of one second, so the test waits little.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("timeForQuestionsPlayTwo", 1).commit();
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		// until waits in real time for the server's one-second question to run out; both phones
		// then show its lives at 2, and the client is on turn.
		until(() -> c.lifePlayer1 == 2);
		assertEquals(2, s.lifePlayer1);
		assertTrue(onTurn(c));
	}

	@Test
	public void lettersTypedWithTheSystemKeyboardShowOnTheOtherPhone() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("useKeyboard", 1).commit();
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		assertEquals(View.GONE, s.findViewById(R.id.playKeyLayout1).getVisibility());
		int n = s.typedAnswer.length();
		// Setting a box's text types that letter: it enters typedAnswer and, after the idle, shows
		// in the client's box at the same position.
		box(s, n + 1).setText(s.answerWord.substring(n, n + 1));
		idle(0);
		assertEquals(s.answerWord.substring(0, n + 1), s.typedAnswer.substring(0, n + 1));
		assertEquals(s.answerWord.substring(n, n + 1), box(c, n + 1).getText().toString());
	}

	@Test
	public void chatEmoticonShowsOnTheOtherPhone() {
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		s.findViewById(R.id.imgChatSend).performClick();
		assertEquals(View.VISIBLE, s.findViewById(R.id.panelChat).getVisibility());
		// Picking emoticon 5 closes the chat panel and shows chat5 on the other phone, which hides
		// it again by 3.5 seconds later.
		s.findViewById(R.id.btnChat5).performClick();
		assertEquals(View.GONE, s.findViewById(R.id.panelChat).getVisibility());
		idle(0);
		assertEquals(View.VISIBLE, c.findViewById(R.id.imgChatReceive).getVisibility());
		assertEquals(R.drawable.chat5, shadowOf(c.findViewById(R.id.imgChatReceive).getBackground()).getCreatedFromResId());
		idle(3500);
		assertEquals(View.GONE, c.findViewById(R.id.imgChatReceive).getVisibility());
	}

	/** The first lobby invites the second through the opponent picker. */
	static Dialog invite(PlayInternet from, PlayInternet to) {
		from.findViewById(R.id.btnInvitePlayer).performClick();
		// The picker must be started with request code 10000; its result is faked with the other
		// phone's player id in the players list, and that phone then shows its invitation window.
		assertEquals(10000, shadowOf(from).getNextStartedActivityForResult().requestCode);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(Games.Players.getCurrentPlayerId(to.getApiClient()));
		from.onActivityResult(10000, Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", picked));
		idle(0);
		assertTrue(to.windowDialog.isShowing());
		return to.windowDialog;
	}

	@Test
	public void invitedFriendAcceptsAndTheMatchStarts() {
		PlayInternet a = lobby(), b = lobby();
		Dialog invitation = invite(a, b);
		// The invitation message ends with the inviter's display name followed by a space and a
		// question mark.
		assertTrue(text(invitation, R.id.txtWindowMessage).endsWith(" " + a.getApiClient().displayName + " ?"));
		invitation.findViewById(R.id.btnWindowOk).performClick();
		waitingRoomsDone(a, b);
		assertTrue(onTurn(a));
		assertEquals(text(a, R.id.playQuestionText), text(b, R.id.playQuestionText));
	}

	@Test
	public void invitationInboxJoinsThePickedInvitation() {
		PlayInternet a = lobby(), b = lobby();
		// The invitation is first declined in its window and then joined through the inbox, which
		// lists it under invitations. Answering request 10001 with it as the invitation extra
		// leads both phones into the waiting room.
		invite(a, b).findViewById(R.id.btnWindowCancel).performClick();
		b.findViewById(R.id.btnShowInvite).performClick();
		Intent inbox = shadowOf(b).getNextStartedActivityForResult().intent;
		ArrayList<Invitation> invitations = inbox.getParcelableArrayListExtra("invitations");
		b.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("invitation", invitations.get(0)));
		waitingRoomsDone(a, b);
		assertTrue(onTurn(a));
		assertEquals(text(a, R.id.playQuestionText), text(b, R.id.playQuestionText));
	}

	@Test
	public void withdrawnInvitationClosesItsWindow() {
		PlayInternet a = lobby(), b = lobby();
		Dialog invitation = invite(a, b);
		// Removing the pending invitation id must close the window shown for it.
		b.onInvitationRemoved(b.pendingInvitationId);
		assertFalse(invitation.isShowing());
	}

	@Test
	public void opponentLeavingDuringAQuestionLosesByDisconnection() throws Exception {
		PlayInternet[] phones = quickGame();
		PlayInternet s = phones[0], c = phones[1];
		// The client leaves by back and its screen is destroyed; the server waits in real time
		// until it starts a screen, which must be ResultOnline with isDisconnected set to 1.
		c.onBackPressed();
		assertEquals(Start.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		close(c);
		until(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent result = shadowOf(s).getNextStartedActivity();
		assertEquals(ResultOnline.class.getName(), result.getComponent().getClassName());
		assertEquals(1, result.getIntExtra("isDisconnected", 0));
	}
}
