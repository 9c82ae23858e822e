/*
 * Holds the result of the place detail search, one place's details.
 */
package com.selralin.google.places.model;

/**
 * Answer of the place detail search.
 */
public class GooglePlaceDetailResponse {

	private ResultDetail result;

	public ResultDetail getResult() {
		return result;
	}

	public void setResult(ResultDetail result) {
		this.result = result;
	}
}
