/*
 * Inflates the credits layout and keeps no state or listeners, so nothing needs saving or
 * restoring across recreation.
 */
package com.lanrovik.test_app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's credits; opened from SettingsActivity, which stays below it for Back.
 */
public class CreditsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits);
	}
}
