/*
 * Wraps the list of CalculatorRateCategory entries. RewardItem holds one of these beside its
 * displayCalculator flag. The list is null until set.
 */
package com.selralin.services.model;

import java.io.Serializable;
import java.util.List;

/**
 * The rate categories of the fun-points calculator.
 */
public class RedemptionCalculatorRates implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CalculatorRateCategory> calculatorRateCategoryList;

	public List<CalculatorRateCategory> getCalculatorRateCategoryList() {
		return calculatorRateCategoryList;
	}

	public void setCalculatorRateCategoryList(List<CalculatorRateCategory> calculatorRateCategoryList) {
		this.calculatorRateCategoryList = calculatorRateCategoryList;
	}
}
