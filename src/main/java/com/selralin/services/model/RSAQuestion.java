/*
 * Two strings per question: name is the key sent back with the answer, and questionText is what
 * the user sees. Neither is checked or trimmed.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * A security question offered at registration: its name (sent back with the answer) and its text.
 */
public class RSAQuestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String questionText;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
}
