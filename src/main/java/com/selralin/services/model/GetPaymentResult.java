/*
 * Wraps the payment activity as a list of PaymentDetailsVO entries on top of the inherited status.
 * The list is null until set.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * Reply of the GET_PAYMENT service: the card's payment activity.
 */
public class GetPaymentResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private List<PaymentDetailsVO> paymentDetailsVO;

	public List<PaymentDetailsVO> getPaymentDetailsVO() {
		return paymentDetailsVO;
	}

	public void setPaymentDetailsVO(List<PaymentDetailsVO> paymentDetailsVO) {
		this.paymentDetailsVO = paymentDetailsVO;
	}
}
