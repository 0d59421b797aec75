// Stand-in for the Play Games screen result codes: the waiting room's "left the room" answer,
// apart from Activity.RESULT_OK and RESULT_CANCELED.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	public static final int RESULT_LEFT_ROOM = 10005;
}
