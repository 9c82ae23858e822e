/*
 * Serializable pair of a category label and the id of its rate group.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * A purchase category of the calculator with its rate group.
 */
public class CalculatorRateCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryName;
	/**
	 * Integer rather than int, so a missing group stays null instead of becoming 0. Unboxing it
	 * without a null check throws NullPointerException.
	 */
	private Integer rateGroupId;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public Integer getRateGroupId() {
		return rateGroupId;
	}

	public void setRateGroupId(Integer rateGroupId) {
		this.rateGroupId = rateGroupId;
	}
}
