/*
 * Reply of the challenge question flow. Each boolean check compares the status code with one
 * ValidPaymentStatusCodeEnum code through the private helper is. Because is returns false when the
 * status block is null, every check is false in that case, and a caller that tests the checks in
 * turn falls through to its own default.
 */
package com.selralin.services.model;

import com.selralin.services.helpers.ValidPaymentStatusCodeEnum;

import java.util.ArrayList;

/**
 * Reply of the challenge question services. The status code tells the outcome; a question to
 * answer comes in challengeQuestions.
 */
public class ChallengeQuestionsResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private ArrayList<ChallengeQuestion> challengeQuestions;

	public ArrayList<ChallengeQuestion> getChallengeQuestions() {
		return challengeQuestions;
	}

	public void setChallengeQuestions(ArrayList<ChallengeQuestion> challengeQuestions) {
		this.challengeQuestions = challengeQuestions;
	}

	/** The answer was right. */
	public boolean isHighRiskSuccessful() {
		return is(ValidPaymentStatusCodeEnum.RSA_SUCCESS);
	}

	/** Too many wrong answers, now or before. */
	public boolean isAccountLocked() {
		// Two different codes both count as locked, so either status makes this true.
		return is(ValidPaymentStatusCodeEnum.EXCEED_INVALID_ATTEMPTS_STATUS_CODE) || is(ValidPaymentStatusCodeEnum.USER_LOCKED);
	}

	/**
	 * USER_DISABLED is a state of its own, separate from the two locked codes.
	 */
	public boolean userDisabled() {
		return is(ValidPaymentStatusCodeEnum.USER_DISABLED);
	}

	/** The answer did not settle the check: another question is needed. */
	public boolean isHighRisk() {
		return is(ValidPaymentStatusCodeEnum.USER_UNVERIFIED);
	}

	public boolean isInvalidAnswer() {
		return is(ValidPaymentStatusCodeEnum.INVALID_ANSWER_STATUS_CODE);
	}

	/** The user has already passed the check in this session. */
	public boolean isUserVerified() {
		return is(ValidPaymentStatusCodeEnum.USER_VERIFIED);
	}

	/**
	 * The enum's code is on the left of equals, so a null status code from the server compares
	 * false instead of throwing. For example, a statusInfo whose statusCode is null makes every
	 * check here false.
	 */
	private boolean is(ValidPaymentStatusCodeEnum code) {
		return getStatusInfo() != null && code.getStatusCode().equals(getStatusInfo().getStatusCode());
	}
}
