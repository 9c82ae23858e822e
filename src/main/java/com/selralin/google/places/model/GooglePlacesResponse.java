/*
 * Holds the list of places the places search returned.
 */
package com.selralin.google.places.model;

import java.util.List;

/**
 * Answer of the places search: the places near the given location.
 */
public class GooglePlacesResponse {

	/**
	 * Null until set; no empty list is created here.
	 */
	private List<Result> results;

	public List<Result> getResults() {
		return results;
	}

	public void setResults(List<Result> results) {
		this.results = results;
	}
}
