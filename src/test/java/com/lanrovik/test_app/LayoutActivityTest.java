/*
 * Checks the level list built by LayoutActivity. It shows one button per level with progress and a
 * lock background, opens TopicActivity only for unlocked levels, and asks before replaying a
 * finished one. Each test first launches MainActivity so the database holds the bulk-loaded
 * questions with Level 1 unlocked. It then writes answers straight into Quiz_DB before building
 * the list.
 */
package com.lanrovik.test_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LayoutActivityTest {
	Quiz_DB db;

	@Before
	public void startApp() {
		// setup() runs the full create and resume sequence, so the launcher's first-start work is
		// done before each test touches the database.
		db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void listsLevelsAndOpensOnlyUnlockedOnes() {
		// One answer for question 1, given at the first attempt, makes Level 1 read 1/4.
		db.addResult(new Item("1", "Paris", "Paris", null, 1));
		LayoutActivity list = Robolectric.buildActivity(LayoutActivity.class).setup().get();
		LinearLayout levels = list.findViewById(R.id.newLinear);
		// The bulk load holds three levels, so the list must have exactly three buttons.
		assertEquals(3, levels.getChildCount());
		Button level1 = (Button) levels.getChildAt(0);
		Button level2 = (Button) levels.getChildAt(1);
		assertEquals("Level 1 - 1/4", level1.getText().toString());
		assertEquals("Level 2", level2.getText().toString());
		assertEquals(R.drawable.new_button, shadowOf(level1.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.new_button_lock, shadowOf(level2.getBackground()).getCreatedFromResId());
		assertEquals(26f, level1.getTextSize(), 0); // 13 dp at density 2

		// Level 2 is still locked, so clicking it must start nothing.
		level2.performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		level1.performClick();
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Level 1", started.getStringExtra("message"));
	}

	@Test
	public void finishedLevelAsksBeforeRetrying() {
		// All four Level 1 questions are answered at the first attempt; updateStats_Accuracy then
		// stores 100 for the level.
		for (int q = 1; q <= 4; q++) {
			db.addResult(new Item("" + q, "x", "x", null, 1));
		}
		db.updateStats_Accuracy("Level 1");
		LayoutActivity list = Robolectric.buildActivity(LayoutActivity.class).setup().get();
		Button level1 = (Button) ((LinearLayout) list.findViewById(R.id.newLinear)).getChildAt(0);

		level1.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you wish to retry the level ?", shadowOf(dialog).getMessage().toString());
		// Declining dismisses the dialog and leaves the level's answers and stored accuracy
		// untouched.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the queued dismissal run before isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(0, db.getQuestionCount("Level 1", 0));
		assertEquals(100, (int) db.getAccuracy("Level 1"));

		level1.performClick();
		// Accepting clears all four answers and resets accuracy to 0 before TopicActivity is
		// started for the level.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, db.getQuestionCount("Level 1", 0));
		assertEquals(0, (int) db.getAccuracy("Level 1"));
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Level 1", started.getStringExtra("message"));
	}
}
