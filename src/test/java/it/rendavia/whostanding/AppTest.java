package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The device as the app finds it: /data/data exists, the app's database is not yet copied, and
 * the player is signed out of the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void device() throws Exception {
		new File("/data/data").mkdirs();
		new File("/data/data/it.rendavia.whostanding/sound.sql").delete();
		new Start().signOut();
		// The device plays the app's sounds (Robolectric's player knows no media by default), and
		// the process is new: no music player is left from an earlier test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		for (String name : new String[] {"players", "currentTrack", "previousTrack"}) {
			Field field = BackgroundMusic.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("players") ? new SparseArray() : (Object) (-1));
		}
	}

	/** Start as the launcher starts it, on an installed app (this versionCode seen before). */
	static Start start() {
		RuntimeEnvironment.getApplication().getSharedPreferences("upgrade", 0).edit().putInt("version", 1).commit();
		return Robolectric.buildActivity(Start.class).setup().get();
	}

	/** The screen that from asked for, started with its intent as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Lets the clock run: timers and posted work. */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
