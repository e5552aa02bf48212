/*
 * Runs one quiz level. Each question comes from quizobj for the level name in "message", its four
 * options are rotated by a random offset, and a countdown of the stored difficulty plus one second
 * runs while the player answers. The radio listener records the chosen text and its marker's id
 * name. Submit grades the choice; a correct answer stops the timer, locks the options, saves the
 * result and turns the button to "next", which loads the following question through setLayout. A
 * timeout saves a blank answer and moves on the same way, and when no questions remain setLayout
 * hands over to ResultsActivity.
 */
package com.lanrovik.test_app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class TopicActivity extends Activity {

	/**
	 * The field is static, so the timer reference is shared by every instance of this activity.
	 * isRunning tells whether the timer was started and not yet cancelled.
	 */
	public static CountDownTimer countDownTimer;
	public boolean isRunning = false;
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
			// Seeding millisLeft with the full duration means a pause before the first tick
			// resumes with the whole time.
			millisLeft = startTime;

		}

		/**
		 * On timeout the question is saved with a single-space answer and attempt_number 2, then
		 * the next question is loaded. attempt_number is reset to 1 for the new question
		 * afterwards.
		 */
		@Override
		public void onFinish() {

			/*
			 * cancel timer
			 */
			if (isRunning) {
				countDownTimer.cancel();
				countDownTimer = null;
				isRunning = false;
			}

			user_choice = " ";
			attempt_number = 2;

			/*
			 * Add to database
			 */
			Item i;

			i = new Item(question_id, user_choice, correct_choice, insert_date,
					attempt_number);
			quizobj.addResult(i);

			position++;
			result = "";
			position = setLayout(topic, position, question_count);
			attempt_number = 1;

		}

		@Override
		public void onTick(long millisUntilFinished) {

			millisLeft = millisUntilFinished;
			TextView txt_timer = (TextView) findViewById(R.id.text_Timer);
			// Integer division truncates, so 20500 ms left shows "Time : 20".
			txt_timer.setText("Time : " + millisUntilFinished / 1000);

		}
	}

	private long startTime = 10 * 1000;
	private final long interval = 1 * 1000;
	/** Time left on the question; onResume restarts the timer from it when onPause stopped it. */
	long millisLeft = 0;
	/**
	 * Set only when onPause stops a running timer. This way onResume restarts only interrupted
	 * timers and does nothing on the first resume after onCreate.
	 */
	boolean pausedWhileRunning = false;

	String user_choice_option = null;
	private AdView adView;
	String AdUnitId = "ca-app-pub-0000000000000000/0000000000";
	String result = "";
	String question_id = null;
	String user_choice = null;
	String correct_choice = null;
	String topic = null;
	String insert_date = null;
	String info = null;
	String button_text = null;
	String img_answer = null;
	ImageView myImageView;

	int question_count = 0;
	int position = 0;
	/**
	 * Counts submits on the current question. It starts at 1, grows after each submit with a
	 * non-empty user_choice, and is reset when a new question loads.
	 */
	int attempt_number = 1;
	Quiz_DB quizobj;

	public void clearAnswerimage() {
		/*
		 * clear check images
		 */
		ImageView myImageView;
		myImageView = (ImageView) findViewById(R.id.imageView1);
		myImageView.setVisibility(View.INVISIBLE);
		myImageView = (ImageView) findViewById(R.id.imageView2);
		myImageView.setVisibility(View.INVISIBLE);
		myImageView = (ImageView) findViewById(R.id.imageView3);
		myImageView.setVisibility(View.INVISIBLE);
		myImageView = (ImageView) findViewById(R.id.imageView4);
		myImageView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Rotates the options instead of permuting them freely. nextInt(90) % 10 gives 0 to 9, and its
	 * distance from 4 gives 0 to 5; 4 and 5 wrap to 0 on the first pass. The start offset is
	 * therefore 0 with probability 4/10 and 1, 2 or 3 with 2/10 each. For example, 6 gives offset
	 * 2 and the order op[2], op[3], op[0], op[1]. op needs at least four entries.
	 */
	public String[] shuffle_string(String op[]) {
		Random r = new Random();
		int randomNumber = r.nextInt(90) % 10;
		int i = Math.abs(randomNumber - 4);
		String str[] = { "op-1", "op-2", "op-3", "op-4" };
		for (int j = 0; j < 4; j++) {
			if (i >= 4) {
				i = 0;
			}
			str[j] = op[i];
			i++;
		}
		return str;
	}

	/**
	 * The question is chosen by the remaining count from getQuestionCount(topic, 0), not by
	 * position, which comes back unchanged. With none remaining, it updates the stored accuracy,
	 * starts ResultsActivity with the same name and finishes.
	 */
	public int setLayout(String topic, int position, int question_count) {
		/*
		 * Show the next question, or the results when none are left
		 */

		int q_count = 0;

		q_count = quizobj.getQuestionCount(topic, 0);
		if (q_count == 0) {
			quizobj.updateStats_Accuracy(topic);
			Intent intent = new Intent(this, ResultsActivity.class);
			intent.putExtra("message", topic);
			startActivity(intent);
			finish();

		} else {

			Cursor cursor = quizobj.getQuestion(topic);
			// The row used is the one at index q_count - 1; with 3 remaining it is the third row.
			cursor.moveToPosition(q_count - 1);
			RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rad);
			// clearCheck sends -1 to the group listener, which hits its default case, so
			// user_choice keeps its old value until a new option is picked.
			radioGroup.clearCheck();

			/*
			 * Enable radioButton
			 */
			((RadioButton) findViewById(R.id.option_a)).setEnabled(true);
			((RadioButton) findViewById(R.id.option_b)).setEnabled(true);
			((RadioButton) findViewById(R.id.option_c)).setEnabled(true);
			((RadioButton) findViewById(R.id.option_d)).setEnabled(true);

			/*
			 * Reset variables here
			 */
			img_answer = null;

			clearAnswerimage();

			((Button) findViewById(R.id.submit)).setText("submit");
			String op[] = { cursor.getString(2), cursor.getString(3),
					cursor.getString(4), cursor.getString(5) };

			String str[] = shuffle_string(op);

			int progress_count = quizobj.getQuestionCount(topic, 1);

			TextView progress = (TextView) findViewById(R.id.level_progress);

			// The counter shows total minus remaining plus one, over the total. With 10 in all and
			// 3 remaining it reads " - 8/10".
			progress.setText(" - " + (progress_count - q_count + 1) + "/"
					+ progress_count);

			((TextView) findViewById(R.id.question)).setText(cursor
					.getString(1));
			((RadioButton) findViewById(R.id.option_a)).setText(str[0]);
			((RadioButton) findViewById(R.id.option_b)).setText(str[1]);
			((RadioButton) findViewById(R.id.option_c)).setText(str[2]);
			((RadioButton) findViewById(R.id.option_d)).setText(str[3]);
			// Columns: 0 id, 1 question, 2-5 options, 6 correct answer, 7 topic.
			question_id = cursor.getString(0);
			// Grading compares this text with the chosen option's text, so the rotation does not
			// matter as long as column 6 equals one option exactly.
			correct_choice = cursor.getString(6);
			info = cursor.getString(7);

			cursor.close();

			/*
			 * Start timer
			 */
			countDownTimer = new MyCountDownTimer(startTime, interval);
			countDownTimer.start();
			isRunning = true;

		}

		return position;
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		quizobj = new Quiz_DB(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_topic);

		// startTime must be set before setLayout starts the first timer. A stored difficulty of 10
		// gives 11000 ms.
		startTime = (quizobj.getDifficulty() + 1) * 1000;

		/*
		 * Create timer
		 */
		countDownTimer = new MyCountDownTimer(startTime, interval);

		/*
		 * Start AdView stuff
		 */
		adView = new AdView(this);
		adView.setAdUnitId(AdUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.topicRelativeLayout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(adView, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		/*
		 * Ad View stuff end here
		 */

		/*
		 * Initialize intent variables here
		 */
		Intent intent = getIntent();
		topic = intent.getStringExtra("message");

		TextView txt = (TextView) findViewById(R.id.level_text);
		txt.setText(topic);

		/*
		 * Initialize layout
		 */
		position = setLayout(topic, position, question_count);

		/*
		 * Radio Button
		 */
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rad);
		// The id name stored here is resolved by getIdentifier on submit, so it must match the
		// views imageView1 to imageView4.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup,
					int radioButtonID) {
				switch (radioButtonID) {
				case R.id.option_a:
					user_choice = (String) ((RadioButton) findViewById(R.id.option_a))
							.getText();
					img_answer = "imageView1";
					break;
				case R.id.option_b:
					user_choice = (String) ((RadioButton) findViewById(R.id.option_b))
							.getText();
					img_answer = "imageView2";
					break;
				case R.id.option_c:
					user_choice = (String) ((RadioButton) findViewById(R.id.option_c))
							.getText();
					img_answer = "imageView3";
					break;
				case R.id.option_d:
					user_choice = (String) ((RadioButton) findViewById(R.id.option_d))
							.getText();
					img_answer = "imageView4";
					break;
				default:
					break;
				}
			}
		});

		Button mybutton = (Button) findViewById(R.id.submit);
		mybutton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Button b = (Button) v;
				// The button's own text selects the mode. "submit" grades the choice; any other
				// text, which is "next" after a correct answer, loads the next question.
				button_text = b.getText().toString();

				/*
				 * clear check images
				 */

				clearAnswerimage();
				/*
				 * Show the image next to the chosen answer
				 */
				if (img_answer != null && !img_answer.isEmpty()) {
					// myImageView keeps this marker so the grading branch below can set its icon.
					myImageView = (ImageView) findViewById(TopicActivity.this
							.getResources().getIdentifier(img_answer, "id",
									TopicActivity.this.getPackageName()));
					myImageView.setVisibility(View.VISIBLE);
				}

				if (button_text.equals("submit")) {

					// A wrong answer leaves the timer running and the options enabled, so the
					// player can pick again until correct or timed out.
					if (correct_choice.equals(user_choice)) {

						if (img_answer != null && !img_answer.isEmpty()) {
							myImageView
									.setImageResource(R.drawable.ic_action_accept);
						}
						/*
						 * destroy timer
						 */
						if (isRunning) {
							countDownTimer.cancel();
							countDownTimer = null;
							isRunning = false;
						}
						/*
						 * Disable radio button
						 */
						((RadioButton) findViewById(R.id.option_a))
								.setEnabled(false);
						((RadioButton) findViewById(R.id.option_b))
								.setEnabled(false);
						((RadioButton) findViewById(R.id.option_c))
								.setEnabled(false);
						((RadioButton) findViewById(R.id.option_d))
								.setEnabled(false);
						mybutton.setText("next");
						/*
						 * Add to database
						 */
						Item i;
						i = new Item(question_id, user_choice,
								correct_choice, insert_date, attempt_number);
						// The saved count includes earlier wrong submits: one wrong pick followed
						// by the right one saves 2.
						quizobj.addResult(i);

					} else {
						if (img_answer != null && !img_answer.isEmpty()) {
							myImageView
									.setImageResource(R.drawable.ic_action_cancel);
						}
					}

					result = "";

				} else {
					position++;
					result = "";
					user_choice = " ";
					position = setLayout(topic, position, question_count);

					// user_choice is now a single space, which is non-empty, so the increment
					// below raises this 0 to 1 for the new question.
					attempt_number = 0;
				}

				/*
				 * Increment attempt number
				 */
				if (user_choice != null && !user_choice.isEmpty()) {
					// A submit while user_choice is still null is not counted; this happens on the
					// first question before any pick.
					attempt_number++;
				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.topic, menu);
		return true;
	}

	@Override
	public void onPause() {
		// Stopping the countdown here means a hidden screen cannot time out the question.
		if (isRunning) {
			countDownTimer.cancel();
			countDownTimer = null;
			isRunning = false;
			pausedWhileRunning = true;
		}
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pausedWhileRunning) {
			pausedWhileRunning = false;
			// The timer restarts from millisLeft as of the last tick, so up to one second can be
			// given back. For example, a pause at 7300 ms resumes at about 8000 ms.
			countDownTimer = new MyCountDownTimer(millisLeft, interval);
			countDownTimer.start();
			isRunning = true;
		}
		adView.resume();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

}
