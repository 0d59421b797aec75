/*
 * Orders score maps highest first by parsing each map's "score" string value as an integer.
 */
package it.rendavia.whostanding;

import java.util.Comparator;
import java.util.HashMap;

public class ScoreComparator implements Comparator {

	private String scoreKey = "score";

	@Override
	public int compare(Object object1, Object object2) {
		return compare((HashMap) object1, (HashMap) object2);
	}

	// Sorts by descending score.
	public int compare(HashMap object1, HashMap object2) {
		// A missing or non-numeric score makes Integer.valueOf throw, so every compared map needs
		// a numeric string under this key.
		int int2 = Integer.valueOf((String) object2.get(scoreKey));
		int int1 = Integer.valueOf((String) object1.get(scoreKey));
		if (int2 > int1) {
			return 1;
		} else if (int2 < int1) {
			return -1;
		}
		return 0;
	}
}
