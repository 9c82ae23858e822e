/*
 * Carries the cash value for a points amount, its delivery options, and a redemption group and id.
 * All fields are plain holders with no checks, so any of them may be null.
 */
package com.selralin.services.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cash value of a points amount and the ways it can be delivered (GET_CASHBACK_RATES).
 */
public class GetCashBackRatesResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private BigDecimal cashBackValue;
	private List<CashBackDeliveryOption> cashBackDelOptionsList;
	/**
	 * Boxed Integer, so an absent group id stays null instead of defaulting to zero; the
	 * redemption id beside it is a string.
	 */
	private Integer redemptionGrpId;
	private String redemptionId;

	public BigDecimal getCashBackValue() {
		return cashBackValue;
	}

	public void setCashBackValue(BigDecimal cashBackValue) {
		this.cashBackValue = cashBackValue;
	}

	public List<CashBackDeliveryOption> getCashBackDelOptionsList() {
		return cashBackDelOptionsList;
	}

	public void setCashBackDelOptionsList(List<CashBackDeliveryOption> cashBackDelOptionsList) {
		this.cashBackDelOptionsList = cashBackDelOptionsList;
	}

	public Integer getRedemptionGrpId() {
		return redemptionGrpId;
	}

	public void setRedemptionGrpId(Integer redemptionGrpId) {
		this.redemptionGrpId = redemptionGrpId;
	}

	public String getRedemptionId() {
		return redemptionId;
	}

	public void setRedemptionId(String redemptionId) {
		this.redemptionId = redemptionId;
	}
}
