/*
 * Checks the settings screen. Choices are written to the default preferences, applied when the
 * user returns to Start, and highlighted when the screen opens again. It also covers the avatar
 * grid that stores the picked image, the proposed-question window that hands a mail to a chooser,
 * the help window with its three buttons, and the sign-in and sign-out buttons that swap
 * visibility. Helpers from StartTest give access to the preferences and the latest dialog.
 */
package it.rendavia.whostanding;

import static it.rendavia.whostanding.StartTest.dialog;
import static it.rendavia.whostanding.StartTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {


	/**
	 * Opens Start, clicks its settings image and follows the started intent into Settings.
	 */
	static Settings settings() {
		Start start = start();
		start.findViewById(R.id.imgSettings).performClick();
		return follow(start, Settings.class);
	}

	/**
	 * Returns the resource id that the view's background was created from. Chosen and unchosen
	 * buttons are told apart this way.
	 */
	static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static int image(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void choicesAreStoredAndHighlightedWhenSettingsOpensAgain() {
		Settings settings = settings();
		// On a fresh install the Italian button shows its disabled image and the US button its
		// normal one.
		assertEquals(R.drawable.lang_it_disabled, background(settings, R.id.btnLang1));
		assertEquals(R.drawable.lang_us, background(settings, R.id.btnLang2));
		// Clicks one button from each group, plus the sound and keyboard toggles.
		int[] chosen = { R.id.btnLang1, R.id.btnLife2, R.id.btnTimeQuestion30, R.id.btnNumQuestion2, R.id.btnDifficult3, R.id.btnSound, R.id.btnUseKeyboard };
		for (int id : chosen)
			settings.findViewById(id).performClick();
		((SeekBar) settings.findViewById(R.id.volumebar)).setProgress(40);
		((EditText) settings.findViewById(R.id.txtSettingPlayer)).setText("Anna");
		// Each getInt default differs from the expected value, so a key that was never written
		// fails the check. The stored values are not the numbers in the ids: btnTimeQuestion30
		// gives 60 and btnNumQuestion2 gives 8.
		assertEquals("it", prefs().getString("LanguageString", ""));
		assertEquals(5, prefs().getInt("life", 0));
		assertEquals(60, prefs().getInt("timeForQuestions", 0));
		assertEquals(8, prefs().getInt("totalQuestionPlayPoint", 0));
		assertEquals(3, prefs().getInt("diffSetted", 0));
		assertEquals(0, prefs().getInt("checkMusic", 1));
		assertEquals(1, prefs().getInt("useKeyboard", 0));
		assertEquals(40, prefs().getInt("checkMusicBack", 0));

		// Going back applies the stored choices to Start: its locale becomes Italian and the name
		// typed in settings shows there.
		settings.findViewById(R.id.imgBack).performClick();
		Start start = follow(settings, Start.class);
		assertEquals("it", start.getResources().getConfiguration().locale.getLanguage());
		assertEquals("Anna", ((TextView) start.findViewById(R.id.txtNamePlayer)).getText().toString());
		start.findViewById(R.id.imgSettings).performClick();
		settings = follow(start, Settings.class);
		// After reopening, the Italian and US images have swapped to match the chosen language.
		assertEquals(R.drawable.lang_it, background(settings, R.id.btnLang1));
		assertEquals(R.drawable.lang_us_disabled, background(settings, R.id.btnLang2));
		// Clicked buttons show button_setting_normal, while btnLife1, in the same group but not
		// chosen, shows button_setting.
		for (int id : new int[] { R.id.btnLife2, R.id.btnTimeQuestion30, R.id.btnNumQuestion2, R.id.btnDifficult3 })
			assertEquals(R.drawable.button_setting_normal, background(settings, id));
		assertEquals(R.drawable.button_setting, background(settings, R.id.btnLife1));
		// Both toggles were clicked once, and both now show the sound-off image.
		assertEquals(R.drawable.settings_soundoff, image(settings, R.id.btnSound));
		assertEquals(R.drawable.settings_soundoff, image(settings, R.id.btnUseKeyboard));
		assertEquals(40, ((SeekBar) settings.findViewById(R.id.volumebar)).getProgress());
		assertEquals("Anna", ((EditText) settings.findViewById(R.id.txtSettingPlayer)).getText().toString());
	}

	@Test
	public void avatarPickedInGridShowsAfterClosing() {
		Settings settings = settings();
		settings.findViewById(R.id.imgPlayer).performClick();
		Dialog grid = dialog();
		GridView avatars = (GridView) grid.findViewById(R.id.grid_view);
		// The grid offers 104 avatars.
		assertEquals(104, avatars.getAdapter().getCount());
		idle(0);
		// The fourth cell ends inside the right padding, so that row of the grid fits the screen
		// width.
		assertTrue(avatars.getChildAt(3).getRight() <= avatars.getWidth() - avatars.getPaddingRight());
		// Position 59 is stored as 60, one above its zero-based index. Start and Settings show the
		// value 60 as drawable d8.
		avatars.getAdapter().getView(59, null, avatars).performClick();
		assertEquals(60, prefs().getInt("imgPlayerPrincipal", 0));
		grid.findViewById(R.id.close).performClick();
		// Closing the grid opens Settings again, and the new screen shows the picked avatar.
		settings = follow(settings, Settings.class);
		assertEquals(R.drawable.d8, image(settings, R.id.imgPlayer));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void proposedQuestionIsMailedWithItsAnswer() {
		Settings settings = settings();
		settings.findViewById(R.id.btnQuestion).performClick();
		Dialog question = dialog();
		idle(0);
		// The window title must fit on a single line.
		assertEquals(1, ((TextView) question.findViewById(R.id.windowTxtTitle)).getLineCount());
		((EditText) question.findViewById(R.id.editQuestion)).setText("Capital of Italy?");
		((EditText) question.findViewById(R.id.editAnswer)).setText("Rome");
		question.findViewById(R.id.btnWindowOk).performClick();
		assertFalse(question.isShowing());
		// The started activity is a chooser that wraps the mail intent in EXTRA_INTENT.
		Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(settings.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(settings.getString(R.string.setting_objectEmailQuestion), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Body format: question label, space, question, newline, answer label, space, answer.
		assertEquals(settings.getString(R.string.window_question) + " Capital of Italy?\n" + settings.getString(R.string.window_answer) + " Rome",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		settings.findViewById(R.id.btnQuestion).performClick();
		// Cancel closes the window and starts nothing.
		dialog().findViewById(R.id.btnWindowCancel).performClick();
		assertFalse(dialog().isShowing());
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void helpShowsOnFirstVisitsAndOnItsButton() {
		// noSign skips Start's sign-in prompt, so the latest dialog is the settings help.
		prefs().edit().putBoolean("noSign", true).commit();
		Settings settings = settings();
		// Never stores nohelpSettings, and the next visit shows no new dialog.
		dialog().findViewById(R.id.btnWindowNever).performClick();
		assertTrue(prefs().getBoolean("nohelpSettings", false));
		int shown = ShadowDialog.getShownDialogs().size();
		settings = settings();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		settings.findViewById(R.id.btnHelpMain).performClick();
		assertEquals(settings.getString(R.string.help_message_settings), ((TextView) dialog().findViewById(R.id.txtWindowMessage)).getText().toString());
		// On this help window Cancel mails support and Never opens the privacy link. Only Ok
		// simply closes it.
		dialog().findViewById(R.id.btnWindowCancel).performClick();
		Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(settings.getString(R.string.setting_objectEmail), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		settings.findViewById(R.id.btnHelpMain).performClick();
		dialog().findViewById(R.id.btnWindowNever).performClick();
		assertEquals(settings.getString(R.string.window_eulaprivacylink), shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.btnHelpMain).performClick();
		dialog().findViewById(R.id.btnWindowOk).performClick();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void signInAndOutShowOnlyTheFittingButton() {
		Settings settings = settings();
		// Exactly one of the two buttons is visible at any moment, and it swaps on each click.
		View signIn = settings.findViewById(R.id.btnSettingIn), signOut = settings.findViewById(R.id.btnSettingOut);
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());
		signIn.performClick();
		assertTrue(settings.isSignedIn());
		assertEquals(View.GONE, signIn.getVisibility());
		assertEquals(View.VISIBLE, signOut.getVisibility());
		signOut.performClick();
		assertFalse(settings.isSignedIn());
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());
	}
}
