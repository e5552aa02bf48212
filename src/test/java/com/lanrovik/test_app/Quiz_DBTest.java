/*
 * Exercises Quiz_DB directly. Adding a question for a new level adds a topic, and a recorded
 * answer leaves the unanswered count and appears in ViewResult. An upgrade drops the questions but
 * keeps progress until the next launch reloads them. A failed bulk load ends its transaction and
 * leaves no topics, and accuracy reads zero after a reset.
 */
package com.lanrovik.test_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Quiz_DBTest {

	@Test
	public void addQuizTopicsAndResultsShareOneDatabase() {
		Quiz_DB db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
		// A question tagged Level 4 creates a fourth topic, and getTopics returns topics by index
		// in the order they were added.
		db.addQuiz(new Item("14", "What is 2 + 2?", "3", "4", "5", "6", "4", "Level 4"));
		assertEquals(4, db.getTopicCount());
		assertEquals("Level 1", db.getTopics(0));
		assertEquals("Level 4", db.getTopics(3));
		assertEquals(1, db.getQuestionCount("Level 4", 0));

		// Answering question 14 removes it from the unanswered count and makes it the only entry
		// ViewResult formats.
		db.addResult(new Item("14", "3", "4", null, 1));
		assertEquals(0, db.getQuestionCount("Level 4", 0));
		assertEquals("Question. What is 2 + 2?\nYour Answer : 3\n\nCorrect Answer : 4\n\n\n", db.ViewResult());
	}

	@Test
	public void upgradeKeepsProgressAndTheNextStartReloadsQuestions() {
		Quiz_DB db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
		db.addResult(new Item("1", "Paris", "Paris", null, 1));
		// Calling onUpgrade directly drops the loaded questions, so the topic count falls to 0.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getTopicCount());
		// The next launch sees zero topics and reloads them. The earlier answer to question 1
		// survives, leaving 3 of Level 1's 4 unanswered.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(3, db.getTopicCount());
		assertEquals(3, db.getQuestionCount("Level 1", 0));
	}

	@Test
	public void failedBulkLoadIsRolledBackAndEnded() {
		// Built on the bare application rather than through MainActivity, so nothing is loaded
		// before the trigger exists.
		Quiz_DB db = new Quiz_DB(RuntimeEnvironment.getApplication());
		// The trigger aborts the insert of question 5, partway through the bulk load.
		db.getWritableDatabase().execSQL("create trigger fail before insert on quiz_details"
				+ " when new.id = '5' begin select raise(abort, 'disk full'); end");
		db.addQuiz_bulk(RuntimeEnvironment.getApplication());
		// Even on failure the load must end its transaction and roll back questions 1 to 4, so no
		// topic remains.
		assertFalse(db.getWritableDatabase().inTransaction());
		assertEquals(0, db.getTopicCount());
	}

	@Test
	public void accuracyIsZeroBeforeAnyScore() {
		Quiz_DB db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
		// After a reset no level has a stored score, and the accuracy reads 0 rather than failing.
		db.resetQuiz();
		assertEquals(0, (int) db.getAccuracy("Level 1"));
		assertEquals(0, (int) db.getAccuracy("Level 2"));
	}
}
