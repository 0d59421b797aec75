// Stand-in for the Play Games base screen. The player starts signed out; each start reports the
// sign-in state to onSignInSucceeded or onSignInFailed; beginUserInitiatedSignIn signs in for the
// whole process and reports success, at once on a started screen, else at its start (the real
// helper connects in onStart); signOut signs out. No invitation opens a screen.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private static boolean signedIn;
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private final GameHelper gameHelper = new GameHelper();
	private boolean started;

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
		if (signedIn)
			onSignInSucceeded();
		else
			onSignInFailed();
	}

	@Override
	protected void onStop() {
		started = false;
		super.onStop();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public GameHelper getGameHelper() {
		return gameHelper;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		if (started)
			onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
	}

	public String getInvitationId() {
		return null;
	}
}
