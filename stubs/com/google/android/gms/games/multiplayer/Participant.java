// Stand-in for a player in a real-time room: its room id, player id, name and status.
package com.google.android.gms.games.multiplayer;

public class Participant {
	public static final int STATUS_JOINED = 2;
	public static final int STATUS_LEFT = 4;

	public final String playerId;
	private final String participantId;
	private final String displayName;
	private final int status;

	public Participant(String participantId, String playerId, String displayName, int status) {
		this.participantId = participantId;
		this.playerId = playerId;
		this.displayName = displayName;
		this.status = status;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getStatus() {
		return status;
	}
}
