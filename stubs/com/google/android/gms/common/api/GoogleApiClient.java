// Stand-in for the Play services connection: one per screen, it stands for the local player.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
