/*
 * Holds one points figure as a primitive long, so it reads 0 until set and can never be null.
 */
package com.selralin.services.model;

/**
 * The points a purchase amount needs in a rate group (GET_PYB_CALUCULATED_POINTS).
 */
public class GetPYBCalculatedPoints extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private long calculatedPts;

	public long getCalculatedPts() {
		return calculatedPts;
	}

	public void setCalculatedPts(long calculatedPts) {
		this.calculatedPts = calculatedPts;
	}
}
