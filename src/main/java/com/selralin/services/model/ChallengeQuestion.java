/*
 * Serializable challenge question: an id and the text to display.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * One security challenge question.
 */
public class ChallengeQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, so leading zeros or letters in the id survive unchanged.
	 */
	private String questionId;
	private String questionText;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
}
