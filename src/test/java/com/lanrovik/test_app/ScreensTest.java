/*
 * Checks that the quiz, results and settings screens each end their root layout with an AdView
 * banner, and that all four screens inflate an options menu. Level 1's accuracy is stored first so
 * that ResultsActivity has a value to show when it is built.
 */
package com.lanrovik.test_app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The banner must be the last child of the given layout.
	 */
	static void assertBanner(Activity screen, int layout) {
		ViewGroup group = screen.findViewById(layout);
		assertTrue(group.getChildAt(group.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void bannersShowOnQuizResultsAndSettingsAndEveryMenuInflates() {
		// Stores Level 1's accuracy, which starts at 0 with no answers, so the results screen can
		// be created.
		Robolectric.buildActivity(MainActivity.class).setup().get().quizobj.updateStats_Accuracy("Level 1");
		Intent level1 = new Intent().putExtra("message", "Level 1");
		Activity topic = Robolectric.buildActivity(TopicActivity.class, level1).setup().get();
		Activity results = Robolectric.buildActivity(ResultsActivity.class, level1).setup().get();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Activity list = Robolectric.buildActivity(LayoutActivity.class).setup().get();
		assertBanner(topic, R.id.topicRelativeLayout);
		assertBanner(results, R.id.resultsRelativeLayout);
		assertBanner(settings, R.id.Settings_Relative);
		for (Activity screen : new Activity[] { topic, results, settings, list }) {
			// RoboMenu gives each screen a real menu to inflate into; returning true means the
			// menu is shown.
			assertTrue(screen.onCreateOptionsMenu(new RoboMenu(screen)));
		}
	}
}
