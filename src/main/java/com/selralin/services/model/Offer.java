/*
 * Describes one offer as a serializable bean: its id, campaign, type, rate and go-to rate, fee
 * percent with minimum and maximum fee, check number, and post-by and expiration dates. The
 * accessors come first and the fields follow them; each setter stores its argument unchanged, and
 * nothing here checks that feeMin stays at or below feeMax or that the dates parse.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class Offer implements Serializable {

	private static final long serialVersionUID = 1L;
	public Integer getOfferId() {
		return offerId;
	}
	public void setOfferId(Integer offerId) {
		this.offerId = offerId;
	}
	public Float getRate() {
		return rate;
	}
	public void setRate(Float rate) {
		this.rate = rate;
	}
	/**
	 * Typed as Object, so callers must cast the returned value themselves.
	 */
	public Object getCheckNumber() {
		return checkNumber;
	}
	public void setCheckNumber(Object checkNumber) {
		this.checkNumber = checkNumber;
	}
	public String getPostByDate() {
		return postByDate;
	}
	public void setPostByDate(String postByDate) {
		this.postByDate = postByDate;
	}
	public Float getFeePercent() {
		return feePercent;
	}
	public void setFeePercent(Float feePercent) {
		this.feePercent = feePercent;
	}
	public BigDecimal getFeeMax() {
		return feeMax;
	}
	public void setFeeMax(BigDecimal feeMax) {
		this.feeMax = feeMax;
	}
	public Boolean getGoToRateVariableIndicator() {
		return goToRateVariableIndicator;
	}
	public void setGoToRateVariableIndicator(Boolean goToRateVariableIndicator) {
		this.goToRateVariableIndicator = goToRateVariableIndicator;
	}
	public Boolean getStandardOffer() {
		return standardOffer;
	}
	public void setStandardOffer(Boolean standardOffer) {
		this.standardOffer = standardOffer;
	}
	public Integer getCampaignId() {
		return campaignId;
	}
	public void setCampaignId(Integer campaignId) {
		this.campaignId = campaignId;
	}
	public Float getGoToRate() {
		return goToRate;
	}
	public void setGoToRate(Float goToRate) {
		this.goToRate = goToRate;
	}
	public BigDecimal getFeeMin() {
		return feeMin;
	}
	public void setFeeMin(BigDecimal feeMin) {
		this.feeMin = feeMin;
	}
	public OfferType getType() {
		return type;
	}
	public void setType(OfferType type) {
		this.type = type;
	}

	public String getExpirationDate() {
		return expirationDate;
	}
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	private Integer offerId;
	/**
	 * Float wrapper, like feePercent and goToRate, so each is null until set rather than 0.
	 */
	private Float rate;
	private Object checkNumber;
	private String postByDate;
	private Float feePercent;
	private BigDecimal feeMax;
	private BigDecimal feeMin;
	/**
	 * Boolean wrappers allow a third, null state; callers that unbox them directly throw
	 * NullPointerException when unset.
	 */
	private Boolean goToRateVariableIndicator;
	private Boolean standardOffer;
	private Integer campaignId;
	private Float goToRate;
	private OfferType type;
	private String expirationDate;

	/**
	 * Nested enums are implicitly static, so the modifier changes nothing.
	 */
	public static enum  OfferType {
		CONTRACT, INTRO, TLP, PROMO;
	}
}
