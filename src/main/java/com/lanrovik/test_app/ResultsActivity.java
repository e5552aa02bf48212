/*
 * Shows the outcome of a finished level. onCreate reads the level name from the "message" extra,
 * asks quizobj for that level's accuracy, and builds the result text. At 80% or more, and unless
 * this is the last level, it also stores an unlocked entry for the next level. Three buttons then
 * lead on: retry resets the level and reopens TopicActivity with the same name, play more opens
 * LayoutActivity, and share sends plain text through the system chooser. A bottom-aligned banner
 * ad is paused, resumed and destroyed along with the activity.
 */
package com.lanrovik.test_app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ResultsActivity extends Activity {

	String AdUnitId = "ca-app-pub-0000000000000000/0000000000";
	private AdView adView;
	Quiz_DB quizobj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_results);

		adView = new AdView(this);
		adView.setAdUnitId(AdUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);

		/*
		 * Start AdView stuff
		 */
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.resultsRelativeLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// ALIGN_PARENT_BOTTOM pins the banner to the bottom edge of the results layout.
		layout.addView(adView, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		/*
		 * Ad View stuff end here
		 */

		/*
		 * Code beginning
		 */
		Intent intent = getIntent();
		String topic = intent.getStringExtra("message");

		quizobj = new Quiz_DB(this);

		TextView txt = (TextView) findViewById(R.id.textView2);
		String user_text = "";
		Integer accuracy = 0;
		accuracy = quizobj.getAccuracy(topic);
		// The level number is parsed from whatever follows the first six characters, which matches
		// the "Level " prefix used to build level_id. For example, "Level 3" gives 3, so level_id
		// becomes "Level 4". A name with no number there throws NumberFormatException.
		int current_level = Integer.parseInt(topic.substring(6));
		int level_count = quizobj.getTopicCount();
		String level_id = "Level " + (current_level + 1);
		String new_accuracy = "";
		String unlock_flag = "Y";

		/*
		 * Unlock status of the level
		 */
		String level_unlock_status = quizobj.getLevel_UnLock_Status(topic);

		if (accuracy >= 80) {

			// A next level exists while current_level is below getTopicCount. For example, level 3
			// of 5 stores "Level 4", while level 5 of 5 takes the final-completion branch and
			// stores nothing.
			if (current_level < level_count) {

				user_text += "Good job! \n" + "You have completed " + topic
						+ " with " + accuracy + "% accuracy. ";

				// The unlock notice appears only when the status is "N"; the stats row below is
				// written either way.
				if (level_unlock_status.equals("N")) {
					user_text += "Unlocked " + level_id;
				}

				// The Item for the next level has an empty accuracy and unlock flag "Y"; quizobj
				// decides how addStats handles an existing row.
				Item i = new Item(level_id, new_accuracy, unlock_flag);
				quizobj.addStats(i);
			} else {

				user_text += "You have successfully completed the quiz! \n"
						+ topic + " acccuray " + accuracy + "%.";
			}
		} else {
			// On a fail the second heading is blanked, so no congratulation line remains.
			TextView congrats_txt = (TextView) findViewById(R.id.level_text2);
			congrats_txt.setText("");
			user_text += "Hard luck! Your accuracy is " + accuracy + "%";
			if (level_unlock_status.equals("N")) {
				user_text += "\nComplete " + topic
						+ " with accuracy of atleast 80% to unlock "
						+ level_id;
			}

		}

		txt.setText(user_text);

		/*
		 * Button stuff
		 */

		final float scale = getResources().getDisplayMetrics().density;
		// Converts 240 by 65 dp to pixels, adding 0.5 before truncating to round. At density 2.0
		// this gives 480 by 130 px. The same size is used for all three buttons.
		final int width_pixels = (int) (240 * scale + 0.5f);
		final int height_pixels = (int) (65 * scale + 0.5f);

		Button retry_button = (Button) findViewById(R.id.button11);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) retry_button.getLayoutParams();

		layoutParams.width = width_pixels;
		layoutParams.height = height_pixels;

		// setMargins takes raw pixels, so this 100 px gap is not scaled by density, unlike the
		// width and height.
		layoutParams.setMargins(0, 100, 0, 0);

		retry_button.setLayoutParams(layoutParams);
		retry_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// resetLevel runs before the new TopicActivity starts, so that screen reads the
				// level's state after the reset. finish() keeps this results screen off the back
				// stack.
				quizobj.resetLevel(topic);
				Intent i = new Intent(ResultsActivity.this, TopicActivity.class);
				i.putExtra("message", topic);
				startActivity(i);
				finish();
			}
		});

		/* Button stuff */
		Button playmore_button = (Button) findViewById(R.id.button2);
		RelativeLayout.LayoutParams playmore_button_layoutParams = (RelativeLayout.LayoutParams) playmore_button.getLayoutParams();

		playmore_button_layoutParams.width = width_pixels;
		playmore_button_layoutParams.height = height_pixels;

		playmore_button_layoutParams.setMargins(0, 20, 0, 0);

		playmore_button.setLayoutParams(playmore_button_layoutParams);

		playmore_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(ResultsActivity.this,
						LayoutActivity.class);
				// The same "message" extra that elsewhere carries a level name here carries a
				// fixed marker.
				i.putExtra("message", "From Results Page");
				startActivity(i);
				finish();
			}
		});

		/* Button stuff */
		Button share_button = (Button) findViewById(R.id.button3);
		RelativeLayout.LayoutParams share_button_layoutParams = (RelativeLayout.LayoutParams) share_button.getLayoutParams();

		share_button_layoutParams.width = width_pixels;
		share_button_layoutParams.height = height_pixels;

		share_button_layoutParams.setMargins(0, 20, 0, 0);

		share_button.setLayoutParams(share_button_layoutParams);

		share_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				/*
				 * Share App
				 */
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Check out this new Quiz App for Android! https://play.google.com/store/apps/details?id=com.lanrovik.test_app");
				sendIntent.setType("text/plain");
				// The chooser asks for the target app each time; this activity is not finished, so
				// back returns here.
				startActivity(Intent.createChooser(sendIntent, "Share App!"));

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.results, menu);
		return true;
	}

	@Override
	public void onPause() {
		// The ad is paused before the activity pauses and resumed only after super.onResume, so it
		// runs only while the activity is in front.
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
		// The AdView is released before the activity itself is torn down.
		adView.destroy();
		super.onDestroy();
	}

}
