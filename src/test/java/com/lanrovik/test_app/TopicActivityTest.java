/*
 * Plays Level 1 in TopicActivity with the default 20-second timer. A wrong choice is marked and
 * can be retried. A right one is marked, disables the options and turns submit into next. A
 * time-out records an empty answer and moves on, and the last next stores accuracy and opens
 * ResultsActivity. A second test pauses the activity to check that the countdown stops and then
 * continues with its remaining time.
 */
package com.lanrovik.test_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
	/**
	 * Options and their mark images share an index, so the index that answer returns picks the
	 * matching image.
	 */
	static final int[] OPTIONS = { R.id.option_a, R.id.option_b, R.id.option_c, R.id.option_d };
	static final int[] IMAGES = { R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4 };

	/** Taps the option whose text is (or is not) the right answer, then submit; returns its index. */
	static int answer(TopicActivity quiz, boolean right) {
		for (int k = 0; k < 4; k++) {
			RadioButton option = quiz.findViewById(OPTIONS[k]);
			if (option.getText().toString().equals(quiz.correct_choice) == right) {
				option.performClick();
				quiz.findViewById(R.id.submit).performClick();
				return k;
			}
		}
		throw new AssertionError("no such option");
	}

	static String text(TopicActivity quiz, int id) {
		return ((TextView) quiz.findViewById(id)).getText().toString();
	}

	@Test
	public void playsALevelThroughToTheResults() {
		Quiz_DB db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
		TopicActivity quiz = Robolectric.buildActivity(TopicActivity.class,
				new Intent().putExtra("message", "Level 1")).setup().get();
		Button submit = quiz.findViewById(R.id.submit);
		assertEquals("Level 1", text(quiz, R.id.level_text));
		assertEquals(" - 1/4", text(quiz, R.id.level_progress));
		assertFalse(text(quiz, R.id.question).isEmpty());

		// A wrong submit shows a cancel mark, keeps the button as submit and records nothing, so 4
		// questions remain unanswered.
		int wrong = answer(quiz, false);
		ImageView mark = quiz.findViewById(IMAGES[wrong]);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(R.drawable.ic_action_cancel, shadowOf(mark.getDrawable()).getCreatedFromResId());
		assertEquals("submit", submit.getText().toString());
		assertEquals(4, db.getQuestionCount("Level 1", 0));

		// The right choice is recorded only now; submit turns into next, and the earlier wrong
		// option is disabled.
		int right = answer(quiz, true);
		mark = quiz.findViewById(IMAGES[right]);
		assertEquals(R.drawable.ic_action_accept, shadowOf(mark.getDrawable()).getCreatedFromResId());
		assertEquals("next", submit.getText().toString());
		assertFalse(quiz.findViewById(OPTIONS[wrong]).isEnabled());
		assertEquals(3, db.getQuestionCount("Level 1", 0));

		// Next moves to question 2 and enables the options again.
		submit.performClick();
		assertEquals(" - 2/4", text(quiz, R.id.level_progress));
		assertEquals("submit", submit.getText().toString());
		assertTrue(quiz.findViewById(OPTIONS[wrong]).isEnabled());

		// 22 seconds outlast the 20-second timer, so question 2 is recorded with a blank answer
		// and the quiz moves on to question 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
		assertEquals(2, db.getQuestionCount("Level 1", 0));
		assertEquals(" - 3/4", text(quiz, R.id.level_progress));
		assertTrue(db.ViewResult().contains("Your Answer :  \n"));

		answer(quiz, true);
		submit.performClick();
		answer(quiz, true);
		submit.performClick();
		// a right answer after a wrong one and a time-out do not count: 2 of 4
		assertEquals(50, (int) db.getAccuracy("Level 1"));
		Intent results = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("Level 1", results.getStringExtra("message"));
		// The quiz screen finishes itself after starting the results.
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void timerGoesOnAfterAPause() {
		Quiz_DB db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
		ActivityController<TopicActivity> quiz = Robolectric.buildActivity(TopicActivity.class,
				new Intent().putExtra("message", "Level 1")).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		quiz.pause();
		// While paused the countdown does not advance, so 30 seconds pass without any answer being
		// recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(4, db.getQuestionCount("Level 1", 0));
		quiz.resume();
		// the 16 seconds left before the pause, not a fresh 21
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
		// A restarted 21-second countdown would still show 4 here.
		assertEquals(3, db.getQuestionCount("Level 1", 0));
	}
}
