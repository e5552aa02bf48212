/*
 * Settings screen with three controls backed by quizobj. A reset button, after a Yes/No
 * confirmation, calls resetQuiz and returns the difficulty display to the 20-second option. A
 * credits button opens CreditsActivity. A radio group stores "easy", "medium" or "hard" under the
 * "difficulty" setting whenever its selection changes. onCreate first shows the stored difficulty
 * (20, 10 or 5 seconds per question from getDifficulty) and only then attaches the change
 * listener, so that initial check is not written back.
 */
package com.lanrovik.test_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends Activity {

	private AdView adView;
	String AdUnitId = "ca-app-pub-0000000000000000/0000000000";
	Quiz_DB quizobj;
	/**
	 * These are fields so the radio listener can read and fill them when a change happens.
	 * setting_type is set once in onCreate, before the listener is attached.
	 */
	String setting_type = null;
	String setting_value = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		quizobj = new Quiz_DB(this);

		/*
		 * Start AdView stuff
		 */
		adView = new AdView(this);
		adView.setAdUnitId(AdUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.Settings_Relative);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(adView, params);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		/*
		 * AdStuff ends here
		 */
		final float scale = getResources().getDisplayMetrics().density;
		// Same dp-to-pixel rounding as elsewhere: at density 3.0 the buttons become 720 by 195 px.
		final int width_pixels = (int) (240 * scale + 0.5f);
		final int height_pixels = (int) (65 * scale + 0.5f);

		Button reset_button = (Button) findViewById(R.id.reset_button);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) reset_button.getLayoutParams();

		layoutParams.width = width_pixels;
		layoutParams.height = height_pixels;

		// The 320 px top margin is raw pixels and is not scaled by density.
		layoutParams.setMargins(0, 320, 0, 0);

		reset_button.setLayoutParams(layoutParams);

		reset_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/*
				 * ResetQuiz Box
				 */
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						SettingsActivity.this);
				builder1.setMessage("Resetting quiz would clear your current progress. Do you wish to continue ?");
				// Back or a tap outside closes the dialog without resetting, which has the same
				// effect as "No".
				builder1.setCancelable(true);
				builder1.setPositiveButton("Yes",

				new DialogInterface.OnClickListener() {

					// After resetQuiz the easy button is checked. If easy was not already checked,
					// this also fires the radio group listener attached in onCreate, which stores
					// "easy" as the difficulty. The label is set to the matching 20-second text.
					public void onClick(DialogInterface dialog, int id) {

						/*
						 * Reset quiz
						 */

						quizobj.resetQuiz();
						((RadioButton) findViewById(R.id.easy)).setChecked(true);
						TextView Diff_chooser = (TextView) findViewById(R.id.Difficulty_chooser_text);
						Diff_chooser.setText("Difficulty : 20 secs/question");
					}
				});
				builder1.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								// Only dismisses the dialog; nothing is stored.
								dialog.cancel();
							}
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		});

		Button credits = (Button) findViewById(R.id.credits_button);

		RelativeLayout.LayoutParams credits_layoutParams = (RelativeLayout.LayoutParams) credits.getLayoutParams();

		credits_layoutParams.width = width_pixels;
		credits_layoutParams.height = height_pixels;

		credits_layoutParams.setMargins(0, 30, 0, 0);

		credits.setLayoutParams(credits_layoutParams);
		credits.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CreditsActivity opens on top without finish(), so back returns to settings. The
				// fixed "From Settings" value is passed under "message".
				Intent i = new Intent(SettingsActivity.this,CreditsActivity.class);
				i.putExtra("message","From Settings");
				startActivity(i);
			}
		});

		/*
		 * Check current difficult and check the button accordingly
		 */

		int current_difficulty = quizobj.getDifficulty();

		/*
		 * Change Text
		 */
		if (current_difficulty == 20) {
			((RadioButton) findViewById(R.id.easy)).setChecked(true);
			// Each branch checks one button and sets the label for one stored value. A value other
			// than 20, 10 or 5 leaves no button checked and keeps the label from the layout.
			TextView Diff_chooser = (TextView) findViewById(R.id.Difficulty_chooser_text);
			Diff_chooser.setText("Difficulty : 20 secs/question");
		} else if (current_difficulty == 10) {
			((RadioButton) findViewById(R.id.medium)).setChecked(true);
			TextView Diff_chooser = (TextView) findViewById(R.id.Difficulty_chooser_text);
			Diff_chooser.setText("Difficulty : 10 secs/question");
		} else if (current_difficulty == 5) {
			((RadioButton) findViewById(R.id.hard)).setChecked(true);
			TextView Diff_chooser = (TextView) findViewById(R.id.Difficulty_chooser_text);
			Diff_chooser.setText("Difficulty : 5 secs/question");
		}
		/*
		 * Add stuff to Settings table
		 */
		setting_type = "difficulty";

		// The listener is attached after the restoring setChecked calls above, so opening the
		// screen writes nothing. Any later change, including one caused by the reset dialog, is
		// stored.
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.difficulty_select);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup,
					int radioButtonID) {
				// Each case pairs a name with a label: easy goes with 20, medium with 10 and hard
				// with 5 seconds. Only the name is stored, under setting_type with the "SETTING"
				// argument. Conversion to the seconds that getDifficulty returns is not done here.
				switch (radioButtonID) {
				case R.id.easy:
					setting_value = "easy";
					TextView Diff_chooser = (TextView) findViewById(R.id.Difficulty_chooser_text);
					Diff_chooser.setText("Difficulty : 20 secs/question");

					/*
					 * Update db
					 */

					Item i = new Item(setting_type, setting_value);
					quizobj.addSetting(i, "SETTING");
					break;
				case R.id.medium:
					setting_value = "medium";
					Diff_chooser = (TextView) findViewById(R.id.Difficulty_chooser_text);
					Diff_chooser.setText("Difficulty : 10 secs/question");

					/*
					 * Update db
					 */
					i = new Item(setting_type, setting_value);
					quizobj.addSetting(i, "SETTING");
					break;
				case R.id.hard:
					setting_value = "hard";
					Diff_chooser = (TextView) findViewById(R.id.Difficulty_chooser_text);
					Diff_chooser.setText("Difficulty : 5 secs/question");
					/*
					 * Update db
					 */
					i = new Item(setting_type, setting_value);
					quizobj.addSetting(i, "SETTING");
					break;
				// Ids outside the three buttons, such as the -1 sent when the group is cleared,
				// store nothing.
				default:
					break;
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public void onPause() {
		// Pausing the ad before super.onPause mirrors onResume, which resumes it after
		// super.onResume.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// The ad is destroyed before the activity's own teardown.
		adView.destroy();
		super.onDestroy();
	}
}
