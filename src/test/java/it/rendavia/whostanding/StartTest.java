/*
 * Checks the Start menu. It covers today's wins and losses from GameDatabase, language choice on
 * first and later starts, the EULA and sign-in prompt, the rate prompt, the menu buttons that open
 * their screens and finish Start, the sound toggle, the help window, invitations and the database
 * copied afresh on a new version code. Its static helpers for preferences, the latest dialog, EULA
 * acceptance and today's statistics are shared with other screen tests.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class StartTest extends AppTest {


	/**
	 * The app's default preferences, the same store the screens read their choices from.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Returns the most recently shown dialog. Tests that reopen screens call it again rather than
	 * keep an old reference.
	 */
	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Ticks the EULA box of the prompt shown and accepts: signs in through the stand-in. */
	static void acceptEula() {
		((CheckBox) dialog().findViewById(R.id.cbWindowEulaOK)).setChecked(true);
		// Ok is clicked only after the box is ticked. Without the tick, the prompt shows a toast
		// asking the user to accept the EULA.
		dialog().findViewById(R.id.btnWindowOk).performClick();
	}

	/**
	 * Calendar.MONTH is zero-based and is passed through unchanged. The third count is always 0
	 * here.
	 */
	static void writeTodaysStatistic(int win, int lose, int online) throws Exception {
		Calendar today = Calendar.getInstance();
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		db.insertStatistic(win, lose, 0, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR), online);
		db.close();
	}

	@Test
	public void startShowsMenuWithTodaysWinsAndLosses() throws Exception {
		// Today's rows are summed across online and offline: wins 2+1=3 and losses 1+3=4.
		writeTodaysStatistic(2, 1, 0);
		writeTodaysStatistic(1, 3, 1);
		// The avatar value 60 must show as d8, the same mapping that SettingsTest checks.
		prefs().edit().putString("gioc1", "Anna").putInt("imgPlayerPrincipal", 60).commit();
		Start start = start();
		assertEquals("3", ((TextView) start.findViewById(R.id.txtMatchWin)).getText().toString());
		assertEquals("4", ((TextView) start.findViewById(R.id.txtMatchLose)).getText().toString());
		assertEquals("Anna", ((TextView) start.findViewById(R.id.txtNamePlayer)).getText().toString());
		assertEquals(R.drawable.d8, shadowOf(((ImageView) start.findViewById(R.id.imgPlayer)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, start.findViewById(R.id.btnPlay).getVisibility());
	}

	@Test
	@Config(qualifiers = "it")
	public void firstStartTakesDeviceLanguageLaterStartsTheStoredOne() {
		Start start = start();
		assertEquals(1, prefs().getInt("Language", 0));
		assertEquals("it", start.getResources().getConfiguration().locale.getLanguage());
		prefs().edit().putInt("Language", 2).commit();
		start = start();
		assertEquals("en", prefs().getString("LanguageString", ""));
		assertEquals("en", start.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void signedOutStartAsksToAcceptEulaAndSignIn() {
		Start start = start();
		idle(0);
		// The prompt is as wide as the screen.
		assertEquals(start.getWindow().getDecorView().getWidth(), dialog().getWindow().getDecorView().getWidth());
		// Never without the box ticked only shows a toast; the prompt stays open.
		dialog().findViewById(R.id.btnWindowNever).performClick();
		assertEquals(start.getString(R.string.window_acceptEula), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog().isShowing());
		((CheckBox) dialog().findViewById(R.id.cbWindowEulaOK)).setChecked(true);
		// Cancel closes the prompt even with the box ticked, and does not sign in.
		dialog().findViewById(R.id.btnWindowCancel).performClick();
		assertFalse(dialog().isShowing());
		assertFalse(start.isSignedIn());

		// Setting Eula back to 0 makes the prompt appear on the next start.
		prefs().edit().putInt("Eula", 0).commit();
		start = start();
		acceptEula();
		assertTrue(start.isSignedIn());
		assertEquals(1, prefs().getInt("Eula", 0));

		start.signOut();
		prefs().edit().putInt("Eula", 0).commit();
		start();
		((CheckBox) dialog().findViewById(R.id.cbWindowEulaOK)).setChecked(true);
		// Never with the box ticked stores noSign, and the next start shows no new dialog.
		dialog().findViewById(R.id.btnWindowNever).performClick();
		assertTrue(prefs().getBoolean("noSign", false));
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void rateAppPromptAfterSevenStartsAndThreeDays() {
		// The first-run date lies four days back and countrate is 6. noSign keeps the sign-in
		// prompt from taking the dialog slot, so the next start opens the rate prompt.
		prefs().edit().putBoolean("noSign", true).putLong("date_first", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
		prefs().edit().putLong("countrate", 6).commit();
		Start start = start();
		dialog().findViewById(R.id.btnWindowOk).performClick();
		Intent store = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(start.storeUrl, store.getDataString());

		// countrate is set back to 6 before each start so that every start reaches the prompt
		// again. Cancel closes it, while Never stores norate and stops it from appearing.
		prefs().edit().putLong("countrate", 6).commit();
		start();
		dialog().findViewById(R.id.btnWindowCancel).performClick();
		assertFalse(dialog().isShowing());
		prefs().edit().putLong("countrate", 6).commit();
		start();
		dialog().findViewById(R.id.btnWindowNever).performClick();
		assertTrue(prefs().getBoolean("norate", false));
		prefs().edit().putLong("countrate", 6).commit();
		int shown = ShadowDialog.getShownDialogs().size();
		start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void menuButtonsOpenTheirScreens() {
		// Each pair holds a menu view and the screen it must start. Start is rebuilt for each pair
		// because it finishes after every click.
		Object[][] buttons = { { R.id.btnPlay, ChooseName.class }, { R.id.btnPlayTwo, GameMode.class },
				{ R.id.btnTourney, TourneyMode.class }, { R.id.imgResult, Result.class },
				{ R.id.imgSettings, Settings.class }, { R.id.linearStatistics, Statistics.class } };
		for (Object[] button : buttons) {
			Start start = start();
			start.findViewById((Integer) button[0]).performClick();
			Intent next = shadowOf(start).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
			assertTrue(start.isFinishing());
			// ChooseName receives statePlayer1 to statePlayer10 all set to true, and Result
			// receives resultTotal 8.
			if (button[1] == ChooseName.class)
				for (int n = 1; n <= 10; n++)
					assertTrue(next.getBooleanExtra("statePlayer" + n, false));
			if (button[1] == Result.class)
				assertEquals(8, next.getIntExtra("resultTotal", 0));
		}
	}

	@Test
	public void onlineButtonOpensPlayInternetOnlySignedIn() {
		// Without sign-in the online button starts nothing. After acceptEula it opens PlayInternet
		// with modeOnline as the string "1".
		prefs().edit().putBoolean("noSign", true).commit();
		Start start = start();
		start.findViewById(R.id.btnPlayInternet).performClick();
		assertEquals(null, shadowOf(start).getNextStartedActivity());
		acceptEula();
		start.findViewById(R.id.btnPlayInternet).performClick();
		Intent online = shadowOf(start).getNextStartedActivity();
		assertEquals(PlayInternet.class.getName(), online.getComponent().getClassName());
		assertEquals("1", online.getStringExtra("modeOnline"));
	}

	@Test
	public void soundButtonFlipsSoundAndIcon() {
		Start start = start();
		ImageView sound = (ImageView) start.findViewById(R.id.btnSoundManage);
		sound.performClick();
		// The getInt defaults are the opposite of the expected value, so each click must really
		// write checkMusic.
		assertEquals(0, prefs().getInt("checkMusic", 1));
		assertEquals(R.drawable.sound_disabled, shadowOf(sound.getDrawable()).getCreatedFromResId());
		sound.performClick();
		assertEquals(1, prefs().getInt("checkMusic", 0));
		assertEquals(R.drawable.sound, shadowOf(sound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void helpWindowClosesMailsSupportAndOpensPrivacy() {
		Start start = start();
		// On Start's help, Ok closes, Cancel mails GameUtils.supportEmail and Never opens the
		// privacy link.
		start.findViewById(R.id.btnHelpMain).performClick();
		assertEquals(start.getString(R.string.start_help_message), ((TextView) dialog().findViewById(R.id.txtWindowMessage)).getText().toString());
		dialog().findViewById(R.id.btnWindowOk).performClick();
		assertFalse(dialog().isShowing());
		start.findViewById(R.id.btnHelpMain).performClick();
		dialog().findViewById(R.id.btnWindowCancel).performClick();
		Intent mail = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(GameUtils.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(start.getString(R.string.setting_objectEmail), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		start.findViewById(R.id.btnHelpMain).performClick();
		dialog().findViewById(R.id.btnWindowNever).performClick();
		assertEquals(start.getString(R.string.window_eulaprivacylink), shadowOf(start).getNextStartedActivity().getDataString());
	}

	@Test
	public void invitationWhileSignedInOpensPlayInternet() {
		// The first start is used only to sign in through the EULA. The second start receives the
		// invitation, and its id and inviter's display name are passed on to PlayInternet.
		start();
		acceptEula();
		Start start = start();
		start.onInvitationReceived(new Invitation("inv1", new Participant("p2", "player2", "Bea", Participant.STATUS_JOINED)));
		Intent online = shadowOf(start).getNextStartedActivity();
		assertEquals(PlayInternet.class.getName(), online.getComponent().getClassName());
		assertEquals("inv1", online.getStringExtra("invite"));
		assertEquals("Bea", online.getStringExtra("inviteFrom"));
		assertTrue(start.isFinishing());
	}

	@Test
	public void newVersionCodeCopiesDatabaseAfresh() throws Exception {
		// Unlike the other tests, this one builds the activity directly. The statistic written
		// just before is not shown, and the upgrade preferences record version 1.
		writeTodaysStatistic(2, 1, 0);
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		assertEquals("0", ((TextView) start.findViewById(R.id.txtMatchWin)).getText().toString());
		assertEquals(1, start.getSharedPreferences("upgrade", 0).getInt("version", 0));
	}
}
