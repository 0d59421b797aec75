// Stand-in for an invitation to a real-time room: its id (the room's) and who sent it. The
// invitation inbox hands it back as a Parcelable extra.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {
	private final String invitationId;
	private final Participant inviter;

	public Invitation(String invitationId, Participant inviter) {
		this.invitationId = invitationId;
		this.inviter = inviter;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public Participant getInviter() {
		return inviter;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeStringArray(new String[] {invitationId, inviter.getParticipantId(), inviter.playerId, inviter.getDisplayName()});
		out.writeInt(inviter.getStatus());
	}

	public static final Creator<Invitation> CREATOR = new Creator<Invitation>() {
		public Invitation createFromParcel(Parcel in) {
			String[] s = in.createStringArray();
			return new Invitation(s[0], new Participant(s[1], s[2], s[3], in.readInt()));
		}

		public Invitation[] newArray(int size) {
			return new Invitation[size];
		}
	};
}
