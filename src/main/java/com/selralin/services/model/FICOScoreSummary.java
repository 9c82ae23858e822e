/*
 * Serializable score summary: an expired flag, the current score, the score date as text, the
 * factor list and the history list.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

/**
 * The current FICO score with its date, its key factors and the scores of earlier months.
 */
public class FICOScoreSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean expired;
	/**
	 * An Integer, so it can be null, unlike the int in each history point. Unbox it only after a
	 * null check.
	 */
	private Integer currentScore;
	/**
	 * The current score's date is text while each history point holds a Date, so comparing them
	 * needs the text parsed first.
	 */
	private String scoreDate;
	private List<FICOScoreFactor> ficoFactors;
	private List<FICOScoreHistoryData> history;

	/**
	 * Uses get rather than is for a boolean. JavaBeans introspection accepts either, so the
	 * property is still named expired.
	 */
	public boolean getExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public Integer getCurrentScore() {
		return currentScore;
	}

	public void setCurrentScore(Integer currentScore) {
		this.currentScore = currentScore;
	}

	public String getScoreDate() {
		return scoreDate;
	}

	public void setScoreDate(String scoreDate) {
		this.scoreDate = scoreDate;
	}

	public List<FICOScoreFactor> getFicoFactors() {
		return ficoFactors;
	}

	public void setFicoFactors(List<FICOScoreFactor> ficoFactors) {
		this.ficoFactors = ficoFactors;
	}

	public List<FICOScoreHistoryData> getHistory() {
		return history;
	}

	public void setHistory(List<FICOScoreHistoryData> history) {
		this.history = history;
	}
}
