// Stand-in for the Play Games sign-in helper: it signs in only when the player asks, so the
// limit of automatic attempts is accepted and has nothing to limit.
package com.google.example.games.basegameutils;

public class GameHelper {
	public void setMaxAutoSignInAttempts(int max) {}
}
