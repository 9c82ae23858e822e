/*
 * Request body that keeps the caller's list reference as given. There is no setter, so the answers
 * are fixed at construction.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * The body of ANSWER_VERID_QUESTIONS: the choice picked for each question.
 */
public class AnswerVerIdQuestionsRequest {

	private List<Choice> answers;

	public AnswerVerIdQuestionsRequest(List<Choice> answers) {
		this.answers = answers;
	}

	public List<Choice> getAnswers() {
		return answers;
	}
}
