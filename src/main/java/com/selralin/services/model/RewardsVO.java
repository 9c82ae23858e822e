/*
 * Gathers an account's rewards data: point balance, description, last redemption, currency symbol,
 * threshold, sweeps and MOW flags, a consumption type, and gift-card details from both a
 * RewardGiftCardVO and a RewardGiftCardResult. Setters store values unchanged; isValidForRewards
 * decides whether the points and description are present, and toString reports only those two plus
 * the currency symbol.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.math.BigDecimal;

import com.selralin.services.model.rewards.RewardGiftCardResult;

/**
 * Helper object for all transactions that represent rewards
 */
public class RewardsVO implements Serializable {

	private static final long serialVersionUID = 1720703850108875553L;

	private BigDecimal rewardsPoints;
	private String rewardsDescription;
	private String lastRedeemedAmount;
	private String lastRedeemedDate;
	private String rewardsCurrencySymbol;
	/**
	 * Threshold kept as text; nothing here converts it or compares it with rewardsPoints.
	 */
	private String rewardsThresholdValue;
	private boolean rewardsSweepsCard;
	/**
	 * Read by isMOWEnabled and written by setIsMOWEnabled; false until set.
	 */
	private boolean isMOWEnabled;

	private RewardGiftCardVO rewardGiftCardVO;
	/**
	 * Holds the chosen gift-card value as text, separate from rewardGiftCardVO; nothing here keeps
	 * the two in step.
	 */
	private String selectedRewardsGiftCardValue;
	private RewardGiftCardResult apsRewardResult;

	public enum REWARDSCONSUMPTIONTYPE{
		DEFAULT, THRESHOLD, SWEEPS, MOW
	}

	/**
	 * Null until set; nothing here derives it from the sweeps or MOW flags.
	 */
	private REWARDSCONSUMPTIONTYPE rewardsConsumptionType;

	public String getSelectedRewardsGiftCardValue() {
		return selectedRewardsGiftCardValue;
	}

	public void setSelectedRewardsGiftCardValue(String selectedRewardsGiftCardValue) {
		this.selectedRewardsGiftCardValue = selectedRewardsGiftCardValue;
	}

	public RewardGiftCardVO getRewardGiftCardVO() {
		return rewardGiftCardVO;
	}

	public void setRewardGiftCardVO(RewardGiftCardVO rewardGiftCardVO) {
		this.rewardGiftCardVO = rewardGiftCardVO;
	}

	@Override
	public String toString(){
		// Appends each label and value, separated by tabs; a null value prints as "null". For 250
		// points, description "Cash" and symbol "$", the result is "rewardsPoints
		// 250\trewardsDescription Cash\trewardsCurrencySymbol $".
		StringBuffer param = new StringBuffer();
		param.append("rewardsPoints ");
		param.append(getRewardsPoints());
		param.append("\t");
		param.append("rewardsDescription ");
		param.append(getRewardsDescription());
		param.append("\t");
		param.append("rewardsCurrencySymbol ");
		param.append(getRewardsCurrencySymbol());
		return param.toString();
	}

	public boolean isValidForRewards(){
		// Checks only for null, so an empty description or zero points still counts as valid,
		// while a missing description or missing points returns false.
		return (rewardsDescription != null && rewardsPoints != null);
	}


	public BigDecimal getRewardsPoints() {
		return rewardsPoints;
	}

	public void setRewardsPoints(BigDecimal rewardsPoints) {
		this.rewardsPoints = rewardsPoints;
	}

	public String getRewardsDescription() {
		return rewardsDescription;
	}

	public void setRewardsDescription(String rewardsDescription) {
		this.rewardsDescription = rewardsDescription;
	}

	public String getLastRedeemedAmount() {
		return lastRedeemedAmount;
	}

	public void setLastRedeemedAmount(String lastRedeemedAmount) {
		this.lastRedeemedAmount = lastRedeemedAmount;
	}

	public String getLastRedeemedDate() {
		return lastRedeemedDate;
	}

	public void setLastRedeemedDate(String lastRedeemedDate) {
		this.lastRedeemedDate = lastRedeemedDate;
	}

	public String getRewardsCurrencySymbol() {
		return rewardsCurrencySymbol;
	}

	public void setRewardsCurrencySymbol(String rewardsCurrencySymbol) {
		this.rewardsCurrencySymbol = rewardsCurrencySymbol;
	}

	public String getRewardsThresholdValue() {
		return rewardsThresholdValue;
	}

	public void setRewardsThresholdValue(String rewardsThresholdValue) {
		this.rewardsThresholdValue = rewardsThresholdValue;
	}

	public boolean isRewardsSweepsCard() {
		return rewardsSweepsCard;
	}

	public void setRewardsSweepsCard(boolean rewardsSweepsCard) {
		this.rewardsSweepsCard = rewardsSweepsCard;
	}

	public boolean isMOWEnabled() {
		return isMOWEnabled;
	}

	public void setIsMOWEnabled(boolean isMOWEnabled) {
		this.isMOWEnabled = isMOWEnabled;
	}

	public REWARDSCONSUMPTIONTYPE getRewardsConsumptionType() {
		return rewardsConsumptionType;
	}

	public void setRewardsConsumptionType(REWARDSCONSUMPTIONTYPE rewardsConsumptionType) {
		this.rewardsConsumptionType = rewardsConsumptionType;
	}

	public RewardGiftCardResult getApsRewardResult() {
		return apsRewardResult;
	}

	public void setApsRewardResult(RewardGiftCardResult apsRewardResult) {
		this.apsRewardResult = apsRewardResult;
	}
}
