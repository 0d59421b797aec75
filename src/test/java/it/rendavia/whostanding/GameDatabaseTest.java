/*
 * Opens the shipped database for writing and checks that both the Italian and the English question
 * sets return at least 200 for argument 4. A statistic row is then inserted, updated and read back
 * under the same key values, giving 2 for final argument 1 and 0 when the fourth argument changes
 * from 0 to 1.
 */
package it.rendavia.whostanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameDatabaseTest extends AppTest {

	@Test
	public void shippedDatabaseHoldsQuestionsAndKeepsStatistics() throws Exception {
		GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication()).openToWrite();
		assertTrue(db.numQuestionsDifficult(4, "it") >= 200);
		assertTrue(db.numQuestionsDifficult(4, "en") >= 200);

		assertTrue(db.insertStatistic(1, 0, 0, 16, 11, 2026, 0));
		assertTrue(db.updateStatistic(2, 16, 11, 2026, 0, 1));
		assertEquals(2, db.readStatistics(16, 11, 2026, 0, 1));
		assertEquals(0, db.readStatistics(16, 11, 2026, 1, 1));
		db.close();
	}
}
