package com.lanrovik.test_app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Quiz_DBTest {

	@Test
	public void addQuizTopicsAndResultsShareOneDatabase() {
		Quiz_DB db = Robolectric.buildActivity(MainActivity.class).setup().get().quizobj;
		db.addQuiz(new Item("14", "What is 2 + 2?", "3", "4", "5", "6", "4", "Level 4"));
		assertEquals(4, db.getTopicCount());
		assertEquals("Level 1", db.getTopics(0));
		assertEquals("Level 4", db.getTopics(3));
		assertEquals(1, db.getQuestionCount("Level 4", 0));

		db.addResult(new Item("14", "3", "4", null, 1));
		assertEquals(0, db.getQuestionCount("Level 4", 0));
		assertEquals("Question. What is 2 + 2?\nYour Answer : 3\n\nCorrect Answer : 4\n\n\n", db.ViewResult());
	}
}
