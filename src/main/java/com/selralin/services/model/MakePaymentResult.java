/*
 * Carries the payment's reference number as a string next to the inherited status. It is null
 * until set.
 */
package com.selralin.services.model;

/**
 * Reply of the MAKE_PAYMENT service: the reference number of the payment just scheduled.
 */
public class MakePaymentResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private String referenceNbr;

	public String getReferenceNbr() {
		return referenceNbr;
	}

	public void setReferenceNbr(String referenceNbr) {
		this.referenceNbr = referenceNbr;
	}
}
