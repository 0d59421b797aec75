// Stand-in for the settings of a real-time room to create or join; it keeps what the builder is given.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class RoomConfig {
	public final RoomUpdateListener roomUpdateListener;
	public RealTimeMessageReceivedListener messageReceivedListener;
	public RoomStatusUpdateListener roomStatusUpdateListener;
	public int variant;
	public Bundle autoMatchCriteria;
	public final ArrayList<String> invitees = new ArrayList<String>();
	public String invitationId;

	private RoomConfig(RoomUpdateListener listener) {
		roomUpdateListener = listener;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minPlayers);
		criteria.putInt("max_automatch_players", maxPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public static final class Builder {
		private final RoomConfig config;

		private Builder(RoomUpdateListener listener) {
			config = new RoomConfig(listener);
		}

		public Builder setVariant(int variant) {
			config.variant = variant;
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			config.messageReceivedListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			config.roomStatusUpdateListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			config.autoMatchCriteria = criteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			config.invitees.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			config.invitationId = invitationId;
			return this;
		}

		/**
		 * Returns the builder's own config, so every build call gives the same object, which later
		 * setter calls still change. The Play Games builder makes a new RoomConfig on each build.
		 */
		public RoomConfig build() {
			return config;
		}
	}
}
