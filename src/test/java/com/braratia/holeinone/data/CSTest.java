/*
 * Checks that submitScore keeps the first five slots of CS.score as a descending top five and
 * writes them to the HoleInOne_Top preferences.
 */
package com.braratia.holeinone.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;

import com.braratia.holeinone.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CSTest extends Host {

	@Test
	public void submitScoreKeepsADescendingTopFiveAndSavesIt() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		CS.score = new int[] { 9, 7, 5, 3, 1, 0 };
		// 6 lands between 7 and 5 and pushes 1 out. 2 is below the fifth score of 3 and changes
		// nothing. 10 goes first and drops 3. The sixth slot stays 0 throughout.
		CS.submitScore(activity, 6);
		assertArrayEquals(new int[] { 9, 7, 6, 5, 3, 0 }, CS.score);
		CS.submitScore(activity, 2);
		assertArrayEquals(new int[] { 9, 7, 6, 5, 3, 0 }, CS.score);
		CS.submitScore(activity, 10);
		assertArrayEquals(new int[] { 10, 9, 7, 6, 5, 0 }, CS.score);
		SharedPreferences saved = activity.getSharedPreferences("HoleInOne_Top", 0);
		// These are the five keys in rank order, as the scores are saved under them.
		String[] keys = { "A", "B", "C", "D", "F" };
		int[] expected = { 10, 9, 7, 6, 5 };
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], saved.getInt(keys[i], -1));
		}
	}
}
