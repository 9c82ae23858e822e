/*
 * An immutable description of one cash-back order inside a RewardItem, fixed at construction and
 * read only through getters. Points and amount stay strings, so no arithmetic or formatting
 * happens here; the caller must pass them already in the form the request expects.
 */
package com.selralin.services.model.request;

/**
 * One cash-back order: the points, the rate it was quoted at, the cash value and its delivery.
 */
public class CashBackOrderList {

	private String pointsToRedeem;
	private String redemptionGrpId;
	private String redemptionId;
	private String rewardsType;
	private String amount;
	private String rewardsMethod;
	private DeliveryOptionInfo deliveryOptionInfo;

	/**
	 * Takes the seven values in declaration order. Most are strings, so swapping two of them still
	 * compiles and quietly mislabels both.
	 */
	public CashBackOrderList(String pointsToRedeem, String redemptionGrpId, String redemptionId, String rewardsType,
			String amount, String rewardsMethod, DeliveryOptionInfo deliveryOptionInfo) {
		this.pointsToRedeem = pointsToRedeem;
		this.redemptionGrpId = redemptionGrpId;
		this.redemptionId = redemptionId;
		this.rewardsType = rewardsType;
		this.amount = amount;
		this.rewardsMethod = rewardsMethod;
		this.deliveryOptionInfo = deliveryOptionInfo;
	}

	public String getPointsToRedeem() {
		return pointsToRedeem;
	}

	public String getRedemptionGrpId() {
		return redemptionGrpId;
	}

	public String getRedemptionId() {
		return redemptionId;
	}

	public String getRewardsType() {
		return rewardsType;
	}

	public String getAmount() {
		return amount;
	}

	public String getRewardsMethod() {
		return rewardsMethod;
	}

	public DeliveryOptionInfo getDeliveryOptionInfo() {
		return deliveryOptionInfo;
	}
}
