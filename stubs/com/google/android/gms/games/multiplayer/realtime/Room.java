// Stand-in for a real-time room: its id and its participants. The relay also keeps here the
// settings each participant entered with (same order); the screens get copies without them.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;

import com.google.android.gms.games.multiplayer.Participant;

public class Room {
	private final String roomId;
	private final ArrayList<Participant> participants;
	public final ArrayList<RoomConfig> configs = new ArrayList<RoomConfig>();

	public Room(String roomId, ArrayList<Participant> participants) {
		this.roomId = roomId;
		this.participants = participants;
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<Participant> getParticipants() {
		return participants;
	}

	public String getParticipantId(String playerId) {
		for (Participant p : participants)
			if (p.playerId.equals(playerId))
				return p.getParticipantId();
		return null;
	}
}
