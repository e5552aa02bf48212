/*
 * Builds the level menu, with one button per distinct topic labelled "Level 1", "Level 2" and so
 * on, each styled as unlocked or locked from the stats table. Unlocked buttons show progress as a
 * correct/total count. Tapping one opens TopicActivity with the level name in the "message" extra.
 * When a level has no unattempted questions left, a dialog first asks whether to retry, and Yes
 * clears that level's results and accuracy before opening it. The activity finishes itself
 * whenever it starts TopicActivity.
 */
package com.lanrovik.test_app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class LayoutActivity extends Activity {
 /**
  * Opened once in onCreate and then reused by every button's click handler.
  */
 Quiz_DB quizobj;
	@SuppressLint({ "NewApi", "CutPasteId" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);
		quizobj = new Quiz_DB(this); 
		int topic_count = quizobj.getTopicCount();
		
		// buttons dimentions
			
 float scale = getResources().getDisplayMetrics().density; 
   // Converts dp to pixels with rounding; at density 2.0, 240 dp gives (int) 480.5 = 480 px and 65
   // dp gives 130 px.
   int width_pixels = (int) (240 * scale + 0.5f);  
   int height_pixels = (int) (65 * scale + 0.5f);
   // The text size is converted to pixels here too, so it must be applied with COMPLEX_UNIT_PX
   // below rather than as sp.
   int text_size = (int) (13 * scale + 0.5f);
   		
		LinearLayout ll = (LinearLayout)findViewById(R.id.newLinear);
		ll.setOrientation(LinearLayout.VERTICAL);

		  ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT);
		   
		for (int i=0; i<topic_count; i++){
		  final Button myButton = new Button(this);		 	
		// Level names come from the loop index, so the stats and question lookups below match only
		// topics named "Level 1" through "Level N".
		final String topic_name = "Level " + (i+1);
		 
		  String level_unlock_status = quizobj.getLevel_UnLock_Status(topic_name);
		  String progress = quizobj.getProgress(topic_name);
		  if (level_unlock_status .equals("Y")){
			  myButton.setBackgroundResource(R.drawable.new_button);
			  // setting progress text 
			  myButton.setText(topic_name + progress);
		  } else {
		  myButton.setBackgroundResource(R.drawable.new_button_lock);
		  myButton.setText(topic_name);
		  }
		  
		  // Ids start at 10, so Level 1 gets id 10; findViewById below uses this id to get the
		  // button back.
		  myButton.setId(i+10);
		  myButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
		  myButton.setTextColor(Color.BLACK);
		  ll.addView(myButton, lp);
		
		   
		    int Button_id = myButton.getId();
			final Button button = (Button) findViewById(Button_id);

		        // addView converted the ActionBar params into LinearLayout params, which is why
		        // this cast holds.
		        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
		        layoutParams.width = width_pixels;
		        layoutParams.height = height_pixels;
		        layoutParams.gravity = Gravity.CENTER;
		        layoutParams.setMargins(0,15, 0, 0);
		        button.setLayoutParams(layoutParams);
		        // Locked levels get no click listener, so tapping them does nothing.
		        if (level_unlock_status .equals("Y")){
		        button.setOnClickListener(new View.OnClickListener()
		        {
		        @Override
		                public void onClick(View v)
		        {
		            // Unlocked text looks like "Level 3 - 4/10", and joining its first two words
		            // gives back "Level 3".
		            String[] keyValue = button.getText().toString().split(" ");  // the first two words of the button text are the level name
		            final String topic = keyValue[0] + " " + keyValue[1];
		            // Flag 0 counts the questions in this level that have no stored result at all.
		            int question_count = quizobj.getQuestionCount(topic, 0);
		            
		            AlertDialog.Builder builder1 = new AlertDialog.Builder(LayoutActivity.this);
		            builder1.setMessage("Do you wish to retry the level ?");
		             builder1.setCancelable(true);
		            builder1.setPositiveButton(
		                "Yes",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                      quizobj.resetLevel(topic);  
		                      Intent i = new Intent(LayoutActivity.this, TopicActivity.class);
								i.putExtra("message", topic);
								startActivity(i);
								finish();
		                    }
		                });
		            builder1.setNegativeButton(
		                "No",
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int id) {
		                         dialog.cancel();
		                    }
		                });
		            // Every question already has a result, so a retry is offered instead of
		            // opening a level with nothing left to answer.
		            if (question_count==0){
		                AlertDialog alert11 = builder1.create();
		                alert11.show();
		            } else if (question_count >0) {
		            
		            	Intent i = new Intent(LayoutActivity.this, TopicActivity.class);
						i.putExtra("message", topic);
						startActivity(i);
						finish();
		            	
		            }
		        }
		        });
		        }
		}
		
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.layout, menu);
		return true;
	}

}
