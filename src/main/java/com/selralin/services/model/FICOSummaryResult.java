/*
 * Score reply carrying either a summary or a reason. Callers must test the summary for null before
 * reading it, and use the reason string when it is null.
 */
package com.selralin.services.model;

/**
 * Response of the FICO summary service. The summary is null when no score is available, and the
 * reason says why.
 */
public class FICOSummaryResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private FICOScoreSummary ficoScoreSummary;
	/**
	 * Free text, not an enum, so it can be shown or logged exactly as received.
	 */
	private String ficoNotAvailableReason;

	public FICOScoreSummary getFicoScoreSummary() {
		return ficoScoreSummary;
	}

	public void setFicoScoreSummary(FICOScoreSummary ficoScoreSummary) {
		this.ficoScoreSummary = ficoScoreSummary;
	}

	public String getFicoNotAvailableReason() {
		return ficoNotAvailableReason;
	}

	public void setFicoNotAvailableReason(String ficoNotAvailableReason) {
		this.ficoNotAvailableReason = ficoNotAvailableReason;
	}
}
