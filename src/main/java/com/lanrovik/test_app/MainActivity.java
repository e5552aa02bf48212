/*
 * Each launch creates a Quiz_DB and runs three guarded setup steps in order: it loads the
 * questions if no topic exists, writes the default difficulty if none is stored, and unlocks Level
 * 1 if its status reads N. Because every step checks stored data first, a later launch changes
 * nothing. The two buttons then only start LayoutActivity or SettingsActivity.
 */
package com.lanrovik.test_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher. Prepares the database on a fresh install (questions, default difficulty, Level 1
 * unlocked) and leaves whatever is already stored; then offers Play and Settings.
 */
public class MainActivity extends Activity {
	/**
	 * Package-visible; the tests reach the database through this field after building the
	 * activity.
	 */
	Quiz_DB quizobj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		quizobj = new Quiz_DB(this);
		// The topic count serves as the loaded flag. Zero means a fresh install or a database
		// whose questions were dropped by an upgrade, and either one triggers the bulk load again.
		if (quizobj.getTopicCount() == 0) {
			quizobj.addQuiz_bulk(this);
		}
		// "MAIN" stores the default difficulty only when none is stored yet.
		quizobj.addSetting(null, "MAIN");
		// On a fresh install Level 1 has no stored unlock yet, and the tests expect N there, so
		// this step writes Y exactly once.
		if (quizobj.getLevel_UnLock_Status("Level 1").equals("N")) {
			quizobj.addStats(new Item("Level 1", "", "Y"));
		}

		Button play_button = (Button) findViewById(R.id.play_button);
		play_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, LayoutActivity.class));
			}
		});

		Button settings_button = (Button) findViewById(R.id.settings_button);
		settings_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			}
		});
	}
}
