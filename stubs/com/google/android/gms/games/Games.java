// Stand-in for the Play Games services. Achievements and leaderboards are accepted and change
// nothing; their screens are plain Intents. Real-time rooms are a plain relay inside the process:
// each GoogleApiClient is a player, a room holds two, and every answer, invitation and message
// reaches its listener later on the main looper. The screens the service would show (waiting
// room, opponent picker, invitation inbox) are plain Intents answered by whoever shows them.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class Games {
	static Intent screen(String name) {
		return new Intent("com.google.android.gms.games." + name);
	}

	static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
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
			return client.playerId;
		}
	}

	public static final class Invitations {
		static final HashMap<String, OnInvitationReceivedListener> listeners = new HashMap<String, OnInvitationReceivedListener>();

		public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			listeners.put(client.playerId, listener);
		}

		// The inbox lists, under "invitations", the rooms that invite this player and still wait.
		public static Intent getInvitationInboxIntent(GoogleApiClient client) {
			ArrayList<Invitation> inbox = new ArrayList<Invitation>();
			for (Room room : RealTimeMultiplayer.rooms)
				if (room.configs.get(0).invitees.contains(client.playerId) && room.getParticipants().size() < 2)
					inbox.add(new Invitation(room.getRoomId(), room.getParticipants().get(0)));
			return screen("INVITATIONS").putParcelableArrayListExtra("invitations", inbox);
		}
	}

	public static final class RealTimeMultiplayer {
		static final ArrayList<Room> rooms = new ArrayList<Room>();
		private static int roomCount;

		// Auto-match joins a waiting auto-match room of the same variant, else opens one; invitees
		// get the new room's id as invitation.
		public static void create(GoogleApiClient client, RoomConfig config) {
			Room room = null;
			for (Room r : rooms)
				if (config.invitees.isEmpty() && r.configs.get(0).invitees.isEmpty() && r.configs.get(0).variant == config.variant
						&& r.getParticipants().size() < 2)
					room = r;
			if (room == null) {
				room = new Room("room" + ++roomCount, new ArrayList<Participant>());
				rooms.add(room);
			}
			enter(client, config, room, true);
			Invitation invitation = new Invitation(room.getRoomId(), room.getParticipants().get(0));
			for (String invitee : config.invitees) {
				OnInvitationReceivedListener listener = Invitations.listeners.get(invitee);
				if (listener != null)
					post(() -> listener.onInvitationReceived(invitation));
			}
		}

		public static void join(GoogleApiClient client, RoomConfig config) {
			enter(client, config, find(config.invitationId), false);
		}

		// Participant ids follow the order of entry, so the first to enter sorts first.
		private static void enter(GoogleApiClient client, RoomConfig config, Room room, boolean created) {
			ArrayList<Participant> participants = room.getParticipants();
			participants.add(new Participant("p" + (participants.size() + 1), client.playerId, client.displayName, Participant.STATUS_JOINED));
			room.configs.add(config);
			Room copy = copy(room);
			post(() -> {
				if (created)
					config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, copy);
				else
					config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, copy);
			});
			if (participants.size() == 2)
				for (RoomConfig member : room.configs)
					post(() -> {
						member.roomStatusUpdateListener.onConnectedToRoom(copy);
						member.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, copy);
					});
		}

		private static Room copy(Room room) {
			return new Room(room.getRoomId(), new ArrayList<Participant>(room.getParticipants()));
		}

		private static Room find(String roomId) {
			for (Room room : rooms)
				if (room.getRoomId().equals(roomId))
					return room;
			return null;
		}

		// The leaver stays in the room as left; a room nobody is left in is closed.
		public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
			Room room = find(roomId);
			ArrayList<Participant> participants = room.getParticipants();
			String leaver = room.getParticipantId(client.playerId);
			boolean open = false;
			for (int i = 0; i < participants.size(); i++) {
				Participant p = participants.get(i);
				if (p.getParticipantId().equals(leaver))
					participants.set(i, new Participant(leaver, p.playerId, p.getDisplayName(), Participant.STATUS_LEFT));
				else
					open |= p.getStatus() == Participant.STATUS_JOINED;
			}
			if (!open)
				rooms.remove(room);
			post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
			Room copy = copy(room);
			for (int i = 0; i < participants.size(); i++)
				if (participants.get(i).getStatus() == Participant.STATUS_JOINED) {
					RoomConfig member = room.configs.get(i);
					post(() -> member.roomStatusUpdateListener.onPeerLeft(copy, Collections.singletonList(leaver)));
				}
		}

		public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			return screen("WAITING_ROOM");
		}

		public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			return screen("SELECT_OPPONENTS");
		}

		// The callers pass null for the sent-message callback; delivery is in order either way.
		public static void sendReliableMessage(GoogleApiClient client, Object callback, byte[] data, String roomId, String participantId) {
			sendUnreliableMessage(client, data, roomId, participantId);
		}

		// Delivered once, in order, to the named participant still in the room, never to the sender.
		public static void sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId, String participantId) {
			Room room = find(roomId);
			String sender = room.getParticipantId(client.playerId);
			for (int i = 0; i < room.getParticipants().size(); i++) {
				Participant p = room.getParticipants().get(i);
				if (p.getParticipantId().equals(participantId) && !participantId.equals(sender) && p.getStatus() == Participant.STATUS_JOINED) {
					RealTimeMessage message = new RealTimeMessage(sender, data.clone());
					RoomConfig member = room.configs.get(i);
					post(() -> member.messageReceivedListener.onRealTimeMessageReceived(message));
				}
			}
		}
	}
}
