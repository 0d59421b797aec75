package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The device as the app finds it: /data/data exists, the app's database is not yet copied, and
 * the player is signed out of the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void device() {
		new File("/data/data").mkdirs();
		new File("/data/data/it.rendavia.whostanding/sound.sql").delete();
		new Start().signOut();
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
