/*
 * Cart entry whose six values are set once by the constructor and then only read, since it has no
 * setters. Unlike the other model beans it does not implement Serializable.
 */
package com.selralin.services.model;

/**
 * A cash-back entry of the rewards cart: the cash value, the points it takes, how it is delivered
 * and the rates response it came from.
 */
public class CashRewardDetailVO {

	/**
	 * The amount and the points are strings, so parse them before doing any arithmetic.
	 */
	private String amount;
	private CashBackDeliveryOption redemptionType;
	private String pointsTotal;
	/**
	 * The loan fields are plain strings stored beside the delivery option; nothing here ties them
	 * to a particular option.
	 */
	private String loanAccNum;
	private String loanNum;
	private GetCashBackRatesResponse cashBackRatesResponse;

	/**
	 * Arguments follow the field order: amount, delivery option, points, the two loan values, then
	 * the rates response. Several are Strings, so swapped arguments still compile.
	 */
	public CashRewardDetailVO(String amount, CashBackDeliveryOption redemptionType, String pointsTotal,
			String loanAccNum, String loanNum, GetCashBackRatesResponse cashBackRatesResponse) {
		this.amount = amount;
		this.redemptionType = redemptionType;
		this.pointsTotal = pointsTotal;
		this.loanAccNum = loanAccNum;
		this.loanNum = loanNum;
		this.cashBackRatesResponse = cashBackRatesResponse;
	}

	public String getAmount() {
		return amount;
	}

	public CashBackDeliveryOption getRedemptionType() {
		return redemptionType;
	}

	public String getPointsTotal() {
		return pointsTotal;
	}

	public String getLoanAccNum() {
		return loanAccNum;
	}

	public String getLoanNum() {
		return loanNum;
	}

	public GetCashBackRatesResponse getCashBackRatesResponse() {
		return cashBackRatesResponse;
	}
}
