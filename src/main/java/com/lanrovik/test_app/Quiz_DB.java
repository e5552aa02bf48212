/*
 * Owns the app's SQLite store: the question bank, answer results, per-level stats and settings.
 * Questions are loaded in bulk from an XML resource, results are written one row per answered
 * question, and stats rows track each level's accuracy and whether it is unlocked. Read methods
 * derive counts, progress and difficulty from these tables by joining results to questions through
 * question_id and the question id. Most write methods open a writable database and close it when
 * done. Read methods leave the helper's connection open, and getQuestion hands its open cursor to
 * the caller.
 */
package com.lanrovik.test_app;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.xmlpull.v1.XmlPullParser;

public class Quiz_DB extends SQLiteOpenHelper {
	// Database Version
	private static final int DATABASE_VERSION = 1;


	// Database Name
	private static final String DATABASE_NAME = "Quiz_DB";

	// Table names
	private static final String quiz_table = "quiz_details";
	private static final String results_table = "quiz_results";
	private static final String settings_table = "settings_table";
	private static final String stats_table = "quiz_stats";

	// Table Columns names
	private static final String question = "question";
	private static final String option_a = "option_a";
	private static final String option_b = "option_b";
	private static final String option_c = "option_c";
	private static final String option_d = "option_d";
	private static final String correct_option = "correct_option";
	private static final String topic = "topic";
    /**
     * The column itself is named "id", which is how the raw queries below refer to it, as main.id.
     */
    private static final String q_id = "id";
	
    private static final String result_id = "result_id";
	private static final String attempt_number = "attempt_number";
	/**
	 * Holds a quiz table id; results are tied to questions only through this value.
	 */
	private static final String question_id = "question_id";
	private static final String user_choice = "user_choice";
	private static final String correct_choice = "correct_choice";	
	private static final String insert_date = "insert_date";
	// settings table columns
	private static final String setting_value = "setting_value";
	private static final String setting_type = "setting_type";
	// stats table column 
	private static final String level_id = "level_id";
	private static final String accuracy = "accuracy";
	private static final String unlock_flag = "unlock_flag";

	
	/**
	 * SQLiteOpenHelper creates or opens the file on the first getWritableDatabase or
	 * getReadableDatabase call, not here.
	 */
	public Quiz_DB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {	
		        //******************result table ****************************
				String CREATE_TABLE = "CREATE TABLE if not exists "+results_table+"("
						+ result_id + " INTEGER PRIMARY KEY autoincrement," + question_id
						+ " TEXT," + user_choice + " TEXT,"+ correct_choice
						+ " TEXT," + insert_date + " TEXT," + attempt_number + " INTEGER)";
				// Results use an autoincrement key, so one question can have several result rows;
				// getQuestion and getQuestionCount treat a question as attempted if any such row
				// exists.
				db.execSQL(CREATE_TABLE);
			//***********************result table creation end***********************
				
				//*************** setting table **************************************
				CREATE_TABLE = "CREATE TABLE if not exists " + settings_table + "("            
		     + setting_type + " TEXT PRIMARY KEY,"                                           
		     + setting_value + " TEXT, unique("+setting_type+") ON CONFLICT REPLACE)" ;                                    
				// ON CONFLICT REPLACE on setting_type means inserting a type that already exists
				// replaces the old row, so each type has at most one value.
				db.execSQL(CREATE_TABLE);

				//******************** setting table creation end *************************
				
				//******************* START STATS TABLE CREATION *********************************
                CREATE_TABLE = "CREATE TABLE if not exists "+stats_table+"("
						+ level_id + " TEXT PRIMARY KEY,"
						+ accuracy + " INTEGER,"
						+ unlock_flag + " TEXT" +", unique("+level_id+") ON CONFLICT REPLACE)";				
				// The same replace rule applies here: adding stats for an existing level_id
				// overwrites that level's accuracy and flag.
				db.execSQL(CREATE_TABLE);
				//******************* END STATS TABLE CREATION *********************************
				
				
				//*********** quiz table creation ***************************************                
				CREATE_TABLE = "CREATE TABLE "+quiz_table+"("
						+ q_id + " TEXT PRIMARY KEY,"
						+ question + " TEXT," + option_a + " TEXT,"+ option_b
						+ " TEXT," + option_c + " TEXT," + option_d 
						+ " TEXT," + correct_option + " TEXT," + topic + " TEXT" +", unique("+q_id+") ON CONFLICT REPLACE)";
										
				// Question ids are unique with replace, so loading the same id twice replaces the
				// row instead of adding a duplicate.
				db.execSQL(CREATE_TABLE);
				//***************** quiz_table quiz table creation end ************************
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + quiz_table);
		
		// Create tables again; results, stats and settings are kept, and the launcher reloads the questions
		onCreate(db);
	}

	 /**
	  * Inserts one question; because of the id's replace rule, an existing id is overwritten.
	  */
	 public void addQuiz(Item quiz) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put(q_id, quiz.getQ_id());
			values.put(question, quiz.getQuestion());
			values.put(option_a, quiz.getOption_a()); 			
			values.put(option_b, quiz.getOption_b());
			values.put(option_c, quiz.getOption_c());
			values.put(option_d, quiz.getOption_d());
			values.put(correct_option, quiz.getCorrect_option());
			values.put(topic, quiz.getTopic());
			
			// Inserting Row
			db.insert(quiz_table, null, values);
			db.close(); // Closing database connection
		}
	 
	 /**
	  * Records one answer; attempt_number is whatever the caller passes, and only rows with 1
	  * count toward accuracy and progress.
	  */
	 public void addResult(Item quiz) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			
			values.put(question_id, quiz.getQuestion_id());
			values.put(user_choice, quiz.getUser_choice()); 			
			values.put(correct_choice, quiz.getCorrect_choice());
			values.put(insert_date, quiz.getInsert_date());
			values.put(attempt_number, quiz.getAttemptnumber());
			
			// Inserting Row
			db.insert(results_table, null, values);
			db.close(); // Closing database connection
		}
	 
	 /**
	  * Reads R.xml.questions with a pull parser. Each start tag named topic, q, id, a, b, c, d or
	  * correct stores the text that follows it, and each closing item tag writes the values
	  * gathered so far as one row. Tag names are compared case-insensitively. The locals keep
	  * their values from one item to the next, so an item without one of these tags reuses the
	  * previous item's value.
	  */
	 public void addQuiz_bulk( Context context ) {
		 
		 
		    String q_id = null;
		    String question = null;
			String option_a = null;
			String option_b = null;
			String option_c = null;
			String option_d = null;
			String correct_option = null;
			String topic = null;

			
		 	SQLiteDatabase db = this.getWritableDatabase();
		 	
       // Positional insert: the eight placeholders follow the table's column order of id,
       // question, a, b, c, d, correct, topic.
       String sql = "INSERT INTO " + quiz_table + " VALUES (?,?,?,?,?,?,?,?);";

        SQLiteStatement statement = db.compileStatement(sql);
        // All rows share one transaction, so they are committed together or not at all.
        db.beginTransaction();
  
        	      
        	      XmlResourceParser xpp = context.getResources().getXml(R.xml.questions);
        	     
        	      try {

					int eventType = xpp.getEventType();
   
					while (eventType != XmlPullParser.END_DOCUMENT) {
				
					 if(eventType == XmlPullParser.END_TAG) {
							    if (xpp.getName().equalsIgnoreCase("item")) {
							        // **************BULK INSERT ************************
							    	
							    	statement.clearBindings();
							    	// The reused statement's bindings were cleared first;
							    	// bindString throws on a null value, which ends the loop
							    	// through the catch below.
							    	statement.bindString(1, q_id);
							    	statement.bindString(2, question);
							    	statement.bindString(3, option_a);
							    	statement.bindString(4, option_b);
							    	statement.bindString(5, option_c);
							    	statement.bindString(6, option_d);
							    	statement.bindString(7, correct_option);
							    	statement.bindString(8, topic);		    	
							    	statement.execute();
							    }
							}
						    else if(eventType == XmlPullParser.START_TAG) {
							    if (xpp.getName().equalsIgnoreCase("topic")) {
									// next() moves to the text event inside the tag, and getText
									// returns that text, or null if the tag is empty.
									xpp.next();
									topic = xpp.getText();
								}
					    else  if (xpp.getName().equalsIgnoreCase("q")){
								xpp.next();
								question = xpp.getText();
					    }
					    else  if (xpp.getName().equalsIgnoreCase("id")){
							xpp.next();
							q_id = xpp.getText();
					    }
					    else  if (xpp.getName().equalsIgnoreCase("a")){
							xpp.next();
							option_a = xpp.getText();
					    }
					    else  if (xpp.getName().equalsIgnoreCase("b")){
							xpp.next();
							option_b = xpp.getText();
					    }
					    else  if (xpp.getName().equalsIgnoreCase("c")){
							xpp.next();
							option_c = xpp.getText();
					    }
					    else  if (xpp.getName().equalsIgnoreCase("d")){
							xpp.next();
							option_d = xpp.getText();
					    }
					    else  if (xpp.getName().equalsIgnoreCase("correct")){
							xpp.next();
							correct_option = xpp.getText();
					    }
					    
				
							}
        	       
					eventType = xpp.next();
            	      }
        	      // Reached only if parsing and every insert succeed; any exception skips this, so
        	      // endTransaction rolls back every row inserted in this call.
        	      db.setTransactionSuccessful();
				
        	      } catch (Exception e) {
        	      e.printStackTrace();
        	      } finally {
        	      // Ending the transaction and closing the parser and the statement happen on
        	      // success and failure alike; the database itself stays open.
        	      db.endTransaction();
        	      xpp.close();
        	      statement.close();
        	      }
		}
		 
//*************  ADD STATISTICS *****************************************		
		 
		 public void addStats(Item quiz) {
				// Through the unique replace rule, calling this for an existing level replaces its
				// row, for example to unlock it.
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				
				values.put(level_id, quiz.getLevelid()); 			
				values.put(accuracy, quiz.getAccuracy());
				values.put(unlock_flag, quiz.getUnlock_flag());
				
				// Inserting Row
				db.insert(stats_table, null, values);
				db.close(); // Closing database connection
			}
		 
//************************** END *******************************************************************
//************************** SETTING TABLE START ***************************************************
		 
		 public void addSetting(Item quiz, String s_flag) {
				// With s_flag "MAIN" the passed item is ignored, and the default difficulty "easy"
				// is written only if no difficulty row exists. Any other flag writes the item's
				// type and value, replacing any existing row of that type.
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				// on "MAIN" only insert the default difficulty when none is stored yet
 		if (s_flag.equals("MAIN")) {
 			
 	Cursor mCursor =  this.getReadableDatabase()
			.rawQuery("select  setting_value from settings_table main where main.setting_type = 'difficulty'", null);
 	
 	// When a difficulty row already exists, values stays empty.
 	if(mCursor != null  && mCursor.getCount() != 0){
 	}
 	else{
 		values.put(setting_type, "difficulty");
 		values.put(setting_value, "easy");
 	}
 	mCursor.close();
 		}
 		else {
			values.put(setting_type, quiz.getSetting_type());
			values.put(setting_value, quiz.getSetting_value());
 		}
				// Inserting Row
				db.insert(settings_table, null, values);
				db.close(); // Closing database connection
			}
		 //******* SETTING TABLE END **********************************************************************
		 
		 //******* Get Accuracy *************************************************************
		 public Integer getAccuracy(String level_id){
			 Integer accuracy = 0;
			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select accuracy from quiz_stats where unlock_flag = 'Y' and " +
								"level_id = ?", new String[] { String.valueOf(level_id) });
			 // accuracy may be stored as a real such as 66.66666666666667; it is parsed as a
			 // double and truncated, giving 66. Only rows with unlock_flag 'Y' are read; no row or
			 // an empty accuracy gives 0.
			 if (mCursor.moveToFirst() && !mCursor.getString(0).isEmpty())
			 accuracy = (int) Double.parseDouble(mCursor.getString(0));
			 mCursor.close();
			 return accuracy;
		 }
		 // ****** clear accuracy *************************************************
		 public void clearAccuracy(String level_id) {
			 SQLiteDatabase db = this.getWritableDatabase();
			 // Sets accuracy to 0 but leaves unlock_flag as it is, so the level stays unlocked.
			 String sql = "update quiz_stats set accuracy = 0 "
						+ " where level_id = ?";

				db.execSQL(sql, new Object[] { level_id });	 			
				db.close();
		 }
		 //******** end *******************************************************************
		 //************* level_unlock_status ************************************
		 public String getLevel_UnLock_Status(String topic) {
			 String unlock_status;
			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select ifnull(unlock_flag,'N') from quiz_stats stats where stats.level_id = ?", new String[] { String.valueOf(topic) });
			 
			 // No stats row means the level was never unlocked; a row whose flag is null has
			 // already become 'N' through ifnull in the query.
			 if (mCursor.getCount() == 0) {  // No data point 
				 unlock_status = "N";
			 }
			 else {
			 mCursor.moveToFirst();
			 unlock_status = mCursor.getString(0);
			 }
			 mCursor.close();
			 return unlock_status;
		 }
		 //******************** update stats *****************************************
		 public void updateStats_Accuracy(String level_id) {
			 
			 int total_questions;
				
			 // Total questions in the level, used as the denominator; count(*) always yields one
			 // row, so moveToFirst succeeds even for a topic with no questions.
			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select ifnull(count(*),0) from quiz_details main where main.topic = ?", new String[] { String.valueOf(level_id) });
			 
			 mCursor.moveToFirst();
				total_questions = Integer.parseInt(mCursor.getString(0));
				mCursor.close();
				
				int correct_answers;
				// Counts result rows with attempt_number 1 for this level's questions as the
				// numerator.
				mCursor =  this.getReadableDatabase()
						.rawQuery("select ifnull(count(*),0) from quiz_results results "
								+ "where attempt_number = 1 and results.question_id in (select main.id from quiz_details main "
								+ "where main.topic = ?)", new String[] { String.valueOf(level_id) });
				 mCursor.moveToFirst();
				 correct_answers = Integer.parseInt(mCursor.getString(0));
				 mCursor.close();
				 // Computed in double: 7 of 10 gives 70.0, and 2 of 3 gives 66.66666666666667. The
				 // value goes into the SQL text as its string form and is stored unrounded, and
				 // getAccuracy later truncates it.
				 double accuracy = (double) correct_answers / total_questions * 100;
				 
				 
				SQLiteDatabase db = this.getWritableDatabase();
				String sql = "update quiz_stats set accuracy = " + (accuracy) 
						+ " where level_id = ?";
				db.execSQL(sql, new Object[] { level_id });	 			
				db.close();
				
		 }
		 //******************************************************************************
		
		 public String getProgress(String topic) {
			 String progress; 
			 // The total question count (flag 1) is fetched first, then the first-attempt result
			 // count; 4 such answers out of 10 questions give " - 4/10", which LayoutActivity
			 // appends to the level name.
			 progress = ""+ getQuestionCount(topic, 1);
			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select ifnull(count(*),0) from quiz_results results "
								+ "where attempt_number = 1 and results.question_id in (select main.id from quiz_details main "
								+ "where main.topic = ?)", new String[] { String.valueOf(topic) });
			 mCursor.moveToFirst();
			 progress = " - " + mCursor.getString(0) + "/" + progress; 			
	 			mCursor.close();
	 			
	 			return progress;
		 }
		 
		 
		 //******** end ********//
		 
		 
		 
		 public String ViewResult() {
			 String result_string = "";
			 Cursor mCursor =  this.getReadableDatabase()
					.rawQuery("select main.question, result.user_choice, result.correct_choice from quiz_results result, quiz_details main where result.question_id = main.id", null);
			 mCursor.moveToFirst();
			 while (!mCursor.isAfterLast()) {
				 result_string = result_string + "Question. ";
				 result_string = result_string + mCursor.getString(0);
				 result_string = result_string + "\nYour Answer : ";
				 result_string = result_string + mCursor.getString(1);
				 result_string = result_string + "\n\nCorrect Answer : ";
				 result_string = result_string + mCursor.getString(2);
			 result_string = result_string +"\n\n\n";
			 
			
			 mCursor.moveToNext();
			 }
				mCursor.close();
				return result_string;
		 }
		 
		 public int getTopicCount() {
			 int topic_count;
			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select count(distinct topic) from quiz_details", null);
			 mCursor.moveToFirst();
			 topic_count = Integer.parseInt(mCursor.getString(0));
				mCursor.close();
				return topic_count;
		 }

		 public String getTopics(int position) {

			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select distinct topic from quiz_details order by topic", null);
			 // Position is zero-based into the topics sorted as text; with topics "Level 1",
			 // "Level 2" and "Level 10", position 1 is "Level 10".
			 mCursor.moveToPosition(position);
			 String topic = mCursor.getString(0);
				mCursor.close();
				return topic;
		 }
		 /**
		  * Returns 0 without querying for any flag other than 0 or 1.
		  */
		 public int getQuestionCount(String topic, int flag) {
			 int question_count = 0;
			 Cursor mCursor;
			 // 0 -  unattempted questions
			 // 1 - All questions
			 if (flag == 0) {
				 // A question counts as attempted if it has any result row, whatever its attempt
				 // number.
				 mCursor =  this.getReadableDatabase()
							.rawQuery("select ifnull(count(*),0) from quiz_details main " +
									"where main.topic = ? " +
											"and main.id not in (select results.question_id " +
											"from quiz_results results)", new String[] { String.valueOf(topic) });
			 } else if (flag == 1) {
				 mCursor =  this.getReadableDatabase()
							.rawQuery("select ifnull(count(*),0) from quiz_details main " +
									"where main.topic = ?", new String[] { String.valueOf(topic) });
			 } else
				 
				 return question_count;
					mCursor.moveToFirst();
					question_count = Integer.parseInt(mCursor.getString(0));
					mCursor.close();
					return question_count;
		 }

		 
		 /**
		  * Returns an open cursor over all columns of the level's unattempted questions; the
		  * caller must close it.
		  */
		 public Cursor getQuestion(String topic) {
			 
			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select main.* from quiz_details main " +
								"where main.topic = ? " +
										"and main.id not in (select results.question_id " +
										"from quiz_results results)", new String[] { String.valueOf(topic) });
			
			return mCursor;
		 }
		 
		
		 /**
		  * Maps the stored difficulty to 20, 10 or 5; any other value, including the 'N' that
		  * ifnull gives for a null or that stands in for a missing row, yields the default 20.
		  */
		 public int getDifficulty() {
			 int i = 20;
			 Cursor mCursor =  this.getReadableDatabase()
						.rawQuery("select ifnull(main.setting_value,'N') from settings_table main where main.setting_type = 'difficulty'", null);
			 String setting_value = mCursor.moveToFirst() ? mCursor.getString(0) : "N";
			 mCursor.close();
			 
			 if (setting_value.equals("easy")) {
				i = 20; 
			 } else if (setting_value.equals("medium")) {
				 i = 10; 
			 }else if (setting_value.equals("hard")) {
				 i = 5; 
			 }			 
			return i;
		 }
		
		 /**
		  * Deletes every result for the level's questions, so getQuestionCount with flag 0 again
		  * reports them all as unattempted. It then zeros the level's accuracy; clearAccuracy
		  * opens its own connection after this one is closed.
		  */
		 public void resetLevel(String topic) {
			 SQLiteDatabase db = this.getWritableDatabase();
				String sql = "delete from quiz_results where question_id in " +
						"(select id from quiz_details where topic = ?)";
				db.execSQL(sql, new Object[] { topic });	 			
				db.close();
			   // reset statistics
				clearAccuracy(topic);
		 }
		 
		 /**
		  * Clears all results and stats and sets difficulty back to easy, then adds a Level 1
		  * stats row that is unlocked with empty accuracy. Afterwards only Level 1 shows as
		  * unlocked, and getAccuracy reads its empty accuracy as 0.
		  */
		 public void resetQuiz() {
			 
			 SQLiteDatabase db = this.getWritableDatabase();
				String sql = "delete from quiz_results";
				db.execSQL(sql);	 			
				sql = "delete from quiz_stats";
				db.execSQL(sql);
                 //reset difficulty setting to default level
				sql = "update settings_table set setting_value = 'easy' where setting_type = 'difficulty'";
				db.execSQL(sql);	 			
				db.close();
				String level_id = "Level 1";
				String accuracy = "";
				String unlock_flag = "Y";
				Item i = new Item(level_id, accuracy, unlock_flag);
				this.addStats(i);
		 }
		 
}
