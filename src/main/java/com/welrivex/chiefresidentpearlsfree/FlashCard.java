/*
 * Holds one flash card: its question and answer text, two ids, an answer count, two specialty
 * bytes, and the unanswered and retired flags. A new card starts unanswered and not retired, with
 * no specialty bits set.
 */
package com.welrivex.chiefresidentpearlsfree;

public class FlashCard {

	private int fCNumber;
	private int flashCardID;
	private String question;
	private String answer;
	private int numberOfAnswers;
	/**
	 * This is a bit field: setCategories in the main activity maps bits 0 to 7 here to categories
	 * 1 to 8.
	 */
	private byte specialty1 = 0;
	/**
	 * Here bits 0 to 6 map to categories 9 to 15 in setCategories.
	 */
	private byte specialty2 = 0;
	/**
	 * The main activity clears this when the user reports the card as known.
	 */
	private boolean unAnswered = true;
	/**
	 * The main activity sets this when the user retires the card from the answer screen.
	 */
	private boolean retired = false;

	
	public int getfCNumber() {
		return fCNumber;
	}

	public void setfCNumber(int fCNumber) {
		this.fCNumber = fCNumber;
	}


	public int getFlashCardID() {
		return flashCardID;
	}

	public void setFlashCardID(int flashCardID) {
		this.flashCardID = flashCardID;
	}


	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}


	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}


	public boolean isUnAnswered() {
		return unAnswered;
	}

	public void setUnAnswered(boolean unAnswered) {
		this.unAnswered = unAnswered;
	}


	public boolean isRetired() {
		return retired;
	}

	public void setRetired(boolean retired) {
		this.retired = retired;
	}


	public int getNumberOfAnswers() {
		return numberOfAnswers;
	}

	public void setNumberOfAnswers(int numberOfAnswers) {
		this.numberOfAnswers = numberOfAnswers;
	}


	public byte getSpecialty1() {
		return specialty1;
	}

	public void setSpecialty1(byte specialty1) {
		this.specialty1 = specialty1;
	}



	public byte getSpecialty2() {
		return specialty2;
	}

	public void setSpecialty2(byte specialty2) {
		this.specialty2 = specialty2;
	}
}
