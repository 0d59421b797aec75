/*
 * Checks the tournament menu: each button opens its list or Start, back returns to Start, and an
 * invitation received while signed in opens PlayInternet and finishes the menu.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;

import org.junit.Test;

public class TourneyModeTest extends AppTest {

	/** Start -> tournaments. */
	static TourneyMode tourneyMode() {
		// Opens Start and clicks its tournament button. TourneyImpossibleTest reuses this path as
		// well.
		Start start = start();
		start.findViewById(R.id.btnTourney).performClick();
		return follow(start, TourneyMode.class);
	}

	@Test
	public void buttonsOpenClassicImpossibleStoryAndStart() {
		TourneyMode mode = tourneyMode();
		mode.findViewById(R.id.btnTourneyClassic).performClick();
		follow(mode, Tourney.class);
		mode = tourneyMode();
		mode.findViewById(R.id.btnTourneyImpossible).performClick();
		follow(mode, TourneyImpossible.class);
		mode = tourneyMode();
		mode.findViewById(R.id.btnTourneyStory).performClick();
		follow(mode, TourneyStory.class);
		mode = tourneyMode();
		// btnStart and back both lead to Start.
		mode.findViewById(R.id.btnStart).performClick();
		follow(mode, Start.class);
		mode = tourneyMode();
		mode.onBackPressed();
		follow(mode, Start.class);
	}

	@Test
	public void invitationWhileSignedInOpensPlayInternet() {
		TourneyMode mode = tourneyMode();
		// Signing in directly skips the EULA prompt, so the invitation arrives while signed in.
		mode.beginUserInitiatedSignIn();
		mode.onInvitationReceived(new Invitation("inv7", new Participant("p2", "player2", "Anna", Participant.STATUS_JOINED)));
		Intent intent = shadowOf(mode).getNextStartedActivity();
		assertEquals(PlayInternet.class.getName(), intent.getComponent().getClassName());
		assertEquals("inv7", intent.getStringExtra("invite"));
		assertEquals("Anna", intent.getStringExtra("inviteFrom"));
		assertEquals(true, mode.isFinishing());
	}
}
