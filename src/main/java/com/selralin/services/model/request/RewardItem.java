/*
 * Groups the orders of one redemption type under a type string, holding a cash-back list and a
 * pay-yourself-back list. All three are set once in the constructor, and nothing here checks that
 * the type agrees with whichever list is filled.
 */
package com.selralin.services.model.request;

import java.util.List;

/**
 * The orders of one redemption type; the list of the other type is null.
 */
public class RewardItem {

	private String type;
	private List<CashBackOrderList> cashBackOrderList;
	private List<PayYourselfBackOrderList> payYourselfBackOrderList;

	public RewardItem(String type, List<CashBackOrderList> cashBackOrderList,
			List<PayYourselfBackOrderList> payYourselfBackOrderList) {
		this.type = type;
		this.cashBackOrderList = cashBackOrderList;
		this.payYourselfBackOrderList = payYourselfBackOrderList;
	}

	public String getType() {
		return type;
	}

	public List<CashBackOrderList> getCashBackOrderList() {
		return cashBackOrderList;
	}

	public List<PayYourselfBackOrderList> getPayYourselfBackOrderList() {
		return payYourselfBackOrderList;
	}
}
