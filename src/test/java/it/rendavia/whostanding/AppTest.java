package it.rendavia.whostanding;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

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
}
