// Stand-in for the Play Games status codes: only the one the code compares.
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
}
