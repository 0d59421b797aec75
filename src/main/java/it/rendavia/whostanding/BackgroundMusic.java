package it.rendavia.whostanding;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.SparseArray;

/**
 * Holds one cached player per track index for the whole process. currentTrack is -1 when nothing
 * is playing.
 */
public class BackgroundMusic {

	private static SparseArray players = new SparseArray();

	private static int currentTrack = -1;

	private static int previousTrack = -1;

	public static float getMusicVolume(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The stored volume runs 0–100 with a default of 80, so 80 becomes 0.8.
		float volume = new Float(prefs.getInt("checkMusicBack", 80)) / 100;
		return volume;
	}

	/**
	 * Method to pause any music player if one is playing.
	 */
	public static void pause() {
		for (int i = 0; i < players.size(); i++) {
			if (((MediaPlayer) players.valueAt(i)).isPlaying()) ((MediaPlayer) players.valueAt(i)).pause();
		}

		// Remembers the stopped track, so start(context, -1) can bring it back.
		if (currentTrack != -1) previousTrack = currentTrack;
		currentTrack = -1;
	}

	/**
	 * Method to cause a new soundtrack to play.
	 * 
	 * @param context
	 *            - context in which audio is to be played.
	 * @param playerIndex
	 *            - index of the track to play.
	 */
	public static void start(Context context, int playerIndex) {
		start(context, playerIndex, false);
	}

	/**
	 * Method to cause a new soundtrack to play.
	 * 
	 * @param context
	 *            - context in which audio is to be played.
	 * @param playerIndex
	 *            - index of the track to play, -1 for the previous track.
	 * @param override
	 *            - start even while another track is playing
	 */
	public static void start(Context context, int playerIndex, boolean override) {
		// Without override, start is a no-op while any track is current.
		if ((!override) && (currentTrack > -1)) return;

		if (playerIndex == -1) playerIndex = previousTrack;
		// Asking for the track that is already current changes nothing.
		if (currentTrack != playerIndex) {
			if (currentTrack != -1) {
				previousTrack = currentTrack;
				pause();
			}
			currentTrack = playerIndex;
		} else return;

		// A cached player is reused. Only indexes 0–2 create a new one, and any other index
		// returns without playing.
		MediaPlayer player = (MediaPlayer) players.get(playerIndex);
		if (player != null) {
			if (!player.isPlaying()) player.start();
		} else {
			if (playerIndex == 0) {
				player = MediaPlayer.create(context, R.raw.menu2);
				}
			else if (playerIndex == 1) {
				player = MediaPlayer.create(context, R.raw.game);
				}
			else if (playerIndex == 2) player = MediaPlayer.create(context, R.raw.menu2);
			else {
				return;
			}
		}

		// Cached so later pause, start and volume updates reach this player.
		players.put(playerIndex, player);

		float mediaVolume = getMusicVolume(context);
		player.setVolume(mediaVolume, mediaVolume);

		try {
			if (player != null) {
				player.setLooping(true);
				player.start();
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Applies the current volume setting to every cached player, playing or not.
	 */
	public static void updateVolumeFromPrefs(Context context) {
		try {
			float mediaVolume = getMusicVolume(context);
			for (int i = 0; i < players.size(); i++) {
				((MediaPlayer) players.valueAt(i)).setVolume(mediaVolume, mediaVolume);
			}
		} catch (Exception ignored) {
		}
	}

}
