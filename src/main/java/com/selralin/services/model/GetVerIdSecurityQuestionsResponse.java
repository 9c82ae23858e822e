/*
 * Holds the questions through the static nested Question class, each with an id, its text and a
 * list of Choice entries. Both levels are Serializable, so the whole response serializes together.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

/**
 * The identity questions the user must answer, each with its choices.
 */
public class GetVerIdSecurityQuestionsResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<Question> questions;

	public List<Question> getQuestions() {
		return questions;
	}

	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}

	/**
	 * Static nested, so a Question can be built without a response. It stays Serializable so that
	 * the outer list can be serialized.
	 */
	public static class Question implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Boxed Long, so a missing id stays null.
		 */
		private Long questionID;
		private String questionText;
		private List<Choice> choices;

		public Long getQuestionID() {
			return questionID;
		}

		public void setQuestionID(Long questionID) {
			this.questionID = questionID;
		}

		public String getQuestionText() {
			return questionText;
		}

		public void setQuestionText(String questionText) {
			this.questionText = questionText;
		}

		public List<Choice> getChoices() {
			return choices;
		}

		public void setChoices(List<Choice> choices) {
			this.choices = choices;
		}
	}
}
