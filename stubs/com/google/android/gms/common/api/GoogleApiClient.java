// Stand-in for the Play services connection: one per screen, it stands for one player of the
// in-process room relay (Games.RealTimeMultiplayer), with its own id and display name.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private static int players;
	public final String playerId = "player" + ++players;
	public final String displayName = "Player " + players;
}
