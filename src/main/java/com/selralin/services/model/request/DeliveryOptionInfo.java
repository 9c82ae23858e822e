/*
 * An immutable triple nested in a CashBackOrderList, with all three values set once in the
 * constructor; nothing here requires the loan numbers, so null is accepted for them.
 */
package com.selralin.services.model.request;

/**
 * How a cash-back order is delivered, with the loan numbers where one is needed.
 */
public class DeliveryOptionInfo {

	private String deliveryInfoType;
	private String loanAccNum;
	private String loanNum;

	public DeliveryOptionInfo(String deliveryInfoType, String loanAccNum, String loanNum) {
		this.deliveryInfoType = deliveryInfoType;
		this.loanAccNum = loanAccNum;
		this.loanNum = loanNum;
	}

	public String getDeliveryInfoType() {
		return deliveryInfoType;
	}

	public String getLoanAccNum() {
		return loanAccNum;
	}

	public String getLoanNum() {
		return loanNum;
	}
}
