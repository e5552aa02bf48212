/*
 * Carries one row of data for whichever of four tables the caller is working with: a setting pair,
 * a level's stats, a quiz question, or an answer result. Each constructor fills only its own group
 * of fields and leaves the rest null, or zero for the attempt number. A caller should therefore
 * read back only the getters that match the constructor it used. Quiz_DB reads these getters to
 * build its insert values, and builds a stats row itself when resetting the quiz.
 */
package com.lanrovik.test_app;

public class Item {
/**
 * Only result rows set this; every other constructor leaves it at 0.
 */
private int attempt_number;
/**
 * These fields are public and also have getters; the setting fields and the question fields share
 * this declaration but are filled by different constructors.
 */
public String setting_value, setting_type, question, q_id, option_a , option_b , option_c , option_d , correct_option ,topic ;
private String level_id, accuracy, unlock_flag;
private String result_id,  question_id, user_choice, correct_choice, insert_date;


   //  setting_value setting_type
    public String getSetting_value() {
	return setting_value;
   }

  public void setSetting_value(String setting_value) {
	this.setting_value = setting_value;
  }
  public String getSetting_type() {
	return setting_type;
}

public void setSetting_type(String setting_type) {
	this.setting_type = setting_type;
}

/**
 * Takes the type first and the value second, the reverse of the field order; new
 * Item("difficulty", "hard") stores type "difficulty" and value "hard".
 */
public Item(String setting_type, String setting_value) {
	this.setting_value = setting_value;
	this.setting_type = setting_type;
}
//Attempt Header

public int getAttemptnumber() {
	return attempt_number;
}

public void setAttemptnumber(int attempt_number) {
	this.attempt_number = attempt_number;
}
//********************* STATS TABLE ************************************************************
	public String getLevelid() {
		return level_id;
	}

	public void setLevelid(String level_id) {
		this.level_id = level_id;
	}

	/**
	 * Accuracy is kept as text here even though the stats column is declared INTEGER; resetQuiz
	 * passes an empty string for a fresh Level 1.
	 */
	public String getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}


		public String getUnlock_flag() {
			return unlock_flag;
		}

		public void setUnlock_flag(String unlock_flag) {
			this.unlock_flag = unlock_flag;
		}

		/**
		 * Stats row: an unlock_flag of "Y" marks a level as playable, which is what LayoutActivity
		 * and getAccuracy check for.
		 */
		public Item(String level_id, String accuracy, String unlock_flag) {		
			this.level_id = level_id;
			this.accuracy = accuracy;
			this.unlock_flag = unlock_flag;
		}

///**************END STATS TABLE *************************************************************************	


public String getQuestion() {
	return question;
}

public void setQuestion(String question) {
	this.question = question;
}

public String getQ_id() {
	return q_id;
}

public void setQ_id(String q_id) {
	this.q_id = q_id;
}

	    public String getOption_a() {
	
		return option_a;
}

		public void setOption_a(String option_a) {
			this.option_a = option_a;
		}

				public String getOption_b() {
	
			return option_b;
				}


				public void setOption_b(String option_b) {
					this.option_b = option_b;
				}
				
				public String getOption_c() {
					
					return option_c;
						}


						public void setOption_c(String option_c) {
							this.option_c = option_c;
						}
						
						public String getOption_d() {
							
							return option_d;
								}


								public void setOption_d(String option_d) {
									this.option_d = option_d;
											   }
								
								public String getCorrect_option() {
									
									return correct_option;
										}


										public void setCorrect_option(String correct_option) {
											this.correct_option = correct_option;
													   }
										
										public String getTopic() {
											
											return topic;
												}


												public void setTopic(String topic) {
													this.topic = topic;
															   }
												
												
											/**
											 * Same as the next constructor but leaves q_id null;
											 * the two are told apart only by argument count, seven
											 * strings here and eight there.
											 */
											public Item(String question, String option_a , String option_b , String option_c , String option_d , String correct_option ,String topic ) {		
												this.question = question;
												this.option_a = option_a;
												this.option_b = option_b;
												this.option_c = option_c;
												this.option_d = option_d;
												this.correct_option = correct_option;
												this.topic = topic;
												}

												/**
												 * Full question row, with arguments in the same
												 * order as the quiz table's columns and bulk insert:
												 * id, question, four options, correct option, topic.
												 */
												public Item(String q_id, String question, String option_a , String option_b , String option_c , String option_d , String correct_option ,String topic ) {		
													this.q_id = q_id;
													this.question = question;
													this.option_a = option_a;
													this.option_b = option_b;
													this.option_c = option_c;
													this.option_d = option_d;
													this.correct_option = correct_option;
													this.topic = topic;
													}
												
												//************* result constructor ************************				
													public Item(String question_id, String user_choice, String correct_choice, String insert_date, int attempt_number) {
														this.question_id = question_id;
														this.user_choice = user_choice; 
														this.correct_choice = correct_choice;
														this.insert_date = insert_date;
														this.attempt_number = attempt_number;
													}
												
													/**
													 * No constructor sets result_id; the results table
													 * generates it by autoincrement on insert.
													 */
													public String getResult_id() {
														return result_id;
													}

													public void setResult_id(String result_id) {
														this.result_id = result_id;
													}

													public String getInsert_date() {
														return insert_date;
													}

													public void setInsert_date(String insert_date) {
														this.insert_date = insert_date;
													}

													public String getQuestion_id() {
														return question_id;
													}

													public void setQuestion_id(String question_id) {
														this.question_id = question_id;
													}

													public String getUser_choice() {
														return user_choice;
													}

													public void setUser_choice(String user_choice) {
														this.user_choice = user_choice;
													}

													public String getCorrect_choice() {
														return correct_choice;
													}

													public void setCorrect_choice(String correct_choice) {
														this.correct_choice = correct_choice;
													}												
													//************** end result fields ****************************
											
}
