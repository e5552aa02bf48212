/*
 * Launches MainActivity twice over the same database. The first start must load three levels with
 * 13 questions, unlock only Level 1 and set 20 seconds a question. The second start must keep a
 * recorded answer and a changed difficulty. It also checks that the package's launch intent
 * resolves to MainActivity and that the two buttons start the list and settings screens.
 */
package com.lanrovik.test_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstStartPreparesTheQuizAndALaterStartKeepsProgress() {
		// Resolving through the package manager checks the manifest entry that makes MainActivity
		// the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanrovik.test_app");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		Quiz_DB db = main.quizobj;
		assertEquals(3, db.getTopicCount());
		// Level 1 holds 4 questions, Level 2 holds 5 (5 to 8 and 13) and Level 3 holds 4, which
		// sum to 13.
		assertEquals(13, db.getQuestionCount("Level 1", 1) + db.getQuestionCount("Level 2", 1)
				+ db.getQuestionCount("Level 3", 1));
		assertEquals("Y", db.getLevel_UnLock_Status("Level 1"));
		assertEquals("N", db.getLevel_UnLock_Status("Level 2"));
		assertEquals(20, db.getDifficulty());

		db.addResult(new Item("1", "Paris", "Paris", null, 1));
		db.addSetting(new Item("difficulty", "hard"), "SETTING");
		// Relaunching must not reload questions or rewrite the setting, because every guarded step
		// in onCreate now finds existing data.
		main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals(" - 1/4", main.quizobj.getProgress("Level 1"));
		// The stored hard setting reads back as 5 seconds per question.
		assertEquals(5, main.quizobj.getDifficulty());
		assertEquals("Y", main.quizobj.getLevel_UnLock_Status("Level 1"));

		main.findViewById(R.id.play_button).performClick();
		assertEquals(LayoutActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.settings_button).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
