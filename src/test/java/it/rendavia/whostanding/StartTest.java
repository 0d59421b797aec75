package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class StartTest extends AppTest {

	@Test
	public void startShowsMenuWithTodaysWinsAndLosses() throws Exception {
		Calendar today = Calendar.getInstance();
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		db.insertStatistic(2, 1, 0, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR), 0);
		db.insertStatistic(1, 3, 0, today.get(Calendar.DATE), today.get(Calendar.MONTH), today.get(Calendar.YEAR), 1);
		db.close();
		Start start = start();
		assertEquals("3", ((TextView) start.findViewById(R.id.txtMatchWin)).getText().toString());
		assertEquals("4", ((TextView) start.findViewById(R.id.txtMatchLose)).getText().toString());
		assertEquals(View.VISIBLE, start.findViewById(R.id.btnPlay).getVisibility());
	}
}
