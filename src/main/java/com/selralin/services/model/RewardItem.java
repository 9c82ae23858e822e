/*
 * Describes one redemption type with display strings, a type string, an optional calculator rates
 * object and a flag for showing the calculator. The two calculator fields are independent, so the
 * flag may be true while the rates are null, and a reader must check both.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * One redemption type a card offers, such as cash back or pay yourself back.
 */
public class RewardItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String desc;
	/**
	 * A plain string; no set of allowed values is checked here.
	 */
	private String type;
	private String replenishPgmLabel;
	private String detailedDesc;
	private RedemptionCalculatorRates redemptionCalculatorRates;
	/**
	 * Primitive, so it reads false when unset.
	 */
	private boolean displayCalculator;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReplenishPgmLabel() {
		return replenishPgmLabel;
	}

	public void setReplenishPgmLabel(String replenishPgmLabel) {
		this.replenishPgmLabel = replenishPgmLabel;
	}

	public String getDetailedDesc() {
		return detailedDesc;
	}

	public void setDetailedDesc(String detailedDesc) {
		this.detailedDesc = detailedDesc;
	}

	public RedemptionCalculatorRates getRedemptionCalculatorRates() {
		return redemptionCalculatorRates;
	}

	public void setRedemptionCalculatorRates(RedemptionCalculatorRates redemptionCalculatorRates) {
		this.redemptionCalculatorRates = redemptionCalculatorRates;
	}

	public boolean getDisplayCalculator() {
		return displayCalculator;
	}

	public void setDisplayCalculator(boolean displayCalculator) {
		this.displayCalculator = displayCalculator;
	}
}
