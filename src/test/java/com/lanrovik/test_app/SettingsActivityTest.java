/*
 * Drives SettingsActivity against the database MainActivity prepared. The easy, medium and hard
 * radio buttons store 20, 10 or 5 seconds per question, and the label follows at once. The stored
 * choice is checked again on reopening and also times TopicActivity. Reset asks before clearing
 * answers, unlocks and difficulty, and the credits button opens CreditsActivity over the settings
 * screen.
 */
package com.lanrovik.test_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	Quiz_DB db;

	@Before
	public void startApp() {
		db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
	}

	static String label(SettingsActivity settings) {
		return ((TextView) settings.findViewById(R.id.Difficulty_chooser_text)).getText().toString();
	}

	@Test
	public void difficultyIsShownStoredAndTimesTheQuiz() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.easy)).isChecked());
		// Easy is the default written on first launch.
		assertEquals("Difficulty : 20 secs/question", label(settings));

		// Picking hard saves immediately: the database and the label change without leaving the
		// screen.
		settings.findViewById(R.id.hard).performClick();
		assertEquals(5, db.getDifficulty());
		assertEquals("Difficulty : 5 secs/question", label(settings));
		// A fresh instance must read the stored value back and check hard.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(((RadioButton) settings.findViewById(R.id.hard)).isChecked());

		// With 5 seconds per question, the first question is still open after 4 seconds; by 7
		// seconds its timer has run out and the question is recorded.
		Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("message", "Level 1")).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(4, db.getQuestionCount("Level 1", 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(3, db.getQuestionCount("Level 1", 0));
	}

	@Test
	public void resetAsksThenClearsEverything() {
		db.addResult(new Item("1", "Paris", "Paris", null, 1));
		db.addStats(new Item("Level 2", "", "Y"));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Medium is chosen so the declined reset can be seen to keep 10.
		settings.findViewById(R.id.medium).performClick();

		settings.findViewById(R.id.reset_button).performClick();
		// Declining keeps the answer, the Level 2 unlock and the medium difficulty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, db.getQuestionCount("Level 1", 0));
		assertEquals("Y", db.getLevel_UnLock_Status("Level 2"));
		assertEquals(10, db.getDifficulty());

		settings.findViewById(R.id.reset_button).performClick();
		// Accepting wipes the answers, relocks every level except Level 1, restores 20 seconds,
		// and updates the radio buttons and label on the open screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", db.ViewResult());
		assertEquals("Y", db.getLevel_UnLock_Status("Level 1"));
		assertEquals("N", db.getLevel_UnLock_Status("Level 2"));
		assertEquals(20, db.getDifficulty());
		assertTrue(((RadioButton) settings.findViewById(R.id.easy)).isChecked());
		assertEquals("Difficulty : 20 secs/question", label(settings));
	}

	@Test
	public void creditsOpenFromSettingsAndBackReturns() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.credits_button).performClick();
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(CreditsActivity.class.getName(), started.getComponent().getClassName());
		// Settings stays open beneath the credits, so Back can return to it.
		assertFalse(settings.isFinishing());

		CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class, started).setup().get();
		ViewGroup content = credits.findViewById(android.R.id.content);
		// The credits layout puts its text as the first child of the content view.
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("Quiz"));
		// Back finishes the credits screen, returning to settings.
		credits.onBackPressed();
		assertTrue(credits.isFinishing());
	}
}
