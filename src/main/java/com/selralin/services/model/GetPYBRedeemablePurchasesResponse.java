/*
 * Holds the purchase list and offers a filtered view of it, based on each entry's eligibility
 * flag.
 */
package com.selralin.services.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases a card can pay back with points (REWARDS_PYB_REDEEMABLE_PURCHASES).
 */
public class GetPYBRedeemablePurchasesResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private List<RedeemablePurchaseList> redeemablePurchaseList;

	public List<RedeemablePurchaseList> getRedeemablePurchaseList() {
		return redeemablePurchaseList;
	}

	public void setRedeemablePurchaseList(List<RedeemablePurchaseList> redeemablePurchaseList) {
		this.redeemablePurchaseList = redeemablePurchaseList;
	}

	/**
	 * The purchases marked eligible for redemption, in the response's order.
	 */
	public List<RedeemablePurchaseList> getEligibleRedeemablePurchaseList() {
		// Builds a fresh list on each call, so changing the result does not alter the stored list,
		// though the entries are shared. The stored list must be set first, because the loop
		// throws on null.
		List<RedeemablePurchaseList> eligible = new ArrayList<RedeemablePurchaseList>();
		for (RedeemablePurchaseList purchase : redeemablePurchaseList) {
			if (purchase.isEligibleForRedemption()) {
				eligible.add(purchase);
			}
		}
		return eligible;
	}
}
