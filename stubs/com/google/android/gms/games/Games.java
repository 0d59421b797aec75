// Stand-in for the Play Games services: achievements and leaderboards are accepted and change
// nothing, their screens are plain Intents; real-time rooms only take the calls (no relay yet).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

public final class Games {
	static Intent screen(String name) {
		return new Intent("com.google.android.gms.games." + name);
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return screen("ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return screen("LEADERBOARD");
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return screen("LEADERBOARDS");
		}
	}

	public static final class Players {
		public static String getCurrentPlayerId(GoogleApiClient client) {
			return "player" + System.identityHashCode(client);
		}
	}

	public static final class Invitations {
		public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {}

		public static Intent getInvitationInboxIntent(GoogleApiClient client) {
			return screen("INVITATIONS");
		}
	}

	public static final class RealTimeMultiplayer {
		public static void create(GoogleApiClient client, RoomConfig config) {}

		public static void join(GoogleApiClient client, RoomConfig config) {}

		public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {}

		public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			return screen("WAITING_ROOM");
		}

		public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			return screen("SELECT_OPPONENTS");
		}

		// The callers pass null for the sent-message callback.
		public static void sendReliableMessage(GoogleApiClient client, Object callback, byte[] data, String roomId, String participantId) {}

		public static void sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId, String participantId) {}
	}
}
