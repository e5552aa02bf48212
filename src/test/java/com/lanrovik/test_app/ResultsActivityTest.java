/*
 * Checks the verdict ResultsActivity gives for a finished level: 80% or more unlocks the next
 * level, the last level completes the quiz, and anything lower unlocks nothing. It also checks
 * that its buttons retry, return to the list or share. The finish helper writes answers straight
 * into Quiz_DB, stores the accuracy, and opens the results screen for that level.
 */
package com.lanrovik.test_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {
	Quiz_DB db;

	@Before
	public void startApp() {
		db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
	}

	/** Answers questions first..last of a level, the first `right` of them at the first attempt. */
	ResultsActivity finish(String level, int first, int last, int right) {
		db.addStats(new Item(level, "", "Y"));
		for (int q = first; q <= last; q++) {
			// Attempt 1 counts as right and 2 as wrong. With first = 5 and right = 3, questions 5
			// to 7 get attempt 1 and question 8 gets attempt 2.
			db.addResult(new Item("" + q, "x", "x", null, q - first < right ? 1 : 2));
		}
		// Accuracy must be stored before the activity is built, because the results screen reads
		// it when created.
		db.updateStats_Accuracy(level);
		return Robolectric.buildActivity(ResultsActivity.class,
				new Intent().putExtra("message", level)).setup().get();
	}

	static String text(ResultsActivity results, int id) {
		return ((TextView) results.findViewById(id)).getText().toString();
	}

	@Test
	public void eightyPercentUnlocksTheNextLevel() {
		// Level 2 holds questions 5 to 8 and 13
		db.addResult(new Item("13", "x", "x", null, 1));
		// Question 13 right plus questions 5 to 7 right and 8 wrong makes 4 of 5, exactly the 80%
		// needed.
		ResultsActivity results = finish("Level 2", 5, 8, 3);
		assertEquals("Good job! \nYou have completed Level 2 with 80% accuracy. ",
				text(results, R.id.textView2));
		assertEquals("Y", db.getLevel_UnLock_Status("Level 3"));
	}

	@Test
	public void lastLevelCompletesTheQuiz() {
		ResultsActivity results = finish("Level 3", 9, 12, 4);
		assertTrue(text(results, R.id.textView2).startsWith("You have successfully completed the quiz!"));
		// No fourth level exists, so completing Level 3 unlocks nothing further.
		assertEquals("N", db.getLevel_UnLock_Status("Level 4"));
	}

	@Test
	public void belowEightyPercentUnlocksNothing() {
		// 3 of 4 right is 75%, below the 80% bar.
		ResultsActivity results = finish("Level 1", 1, 4, 3);
		assertEquals("Hard luck! Your accuracy is 75%", text(results, R.id.textView2));
		// With nothing unlocked, the second label stays empty.
		assertEquals("", text(results, R.id.level_text2));
		assertEquals("N", db.getLevel_UnLock_Status("Level 2"));
	}

	@Test
	public void retryPlayMoreAndShare() {
		ResultsActivity results = finish("Level 1", 1, 4, 4);
		// Retry clears Level 1's answers and accuracy, then restarts its quiz.
		results.findViewById(R.id.button11).performClick();
		assertEquals(4, db.getQuestionCount("Level 1", 0));
		assertEquals(0, (int) db.getAccuracy("Level 1"));
		Intent started = shadowOf(results).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Level 1", started.getStringExtra("message"));

		results.findViewById(R.id.button2).performClick();
		assertEquals(LayoutActivity.class.getName(),
				shadowOf(results).getNextStartedActivity().getComponent().getClassName());

		results.findViewById(R.id.button3).performClick();
		// Share wraps an ACTION_SEND text intent in a chooser, so the inner intent is read back
		// from EXTRA_INTENT.
		Intent chooser = shadowOf(results).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out this new Quiz App"));
	}
}
