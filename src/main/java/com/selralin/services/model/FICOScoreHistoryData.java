/*
 * Serializable point of the score history: a java.util.Date and an int score. The score is a
 * primitive, so a point that was never set reads 0, not null.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A score of an earlier month.
 */
public class FICOScoreHistoryData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date scoreDate;
	private int score;

	public Date getScoreDate() {
		return scoreDate;
	}

	public void setScoreDate(Date scoreDate) {
		this.scoreDate = scoreDate;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
