/*
 * Adds a list of Country entries to the inherited status. The list is stored and returned as
 * given, and is null until set.
 */
package com.selralin.services.model;

import java.util.List;

/**
 * Response of the country list service.
 */
public class GetCountryListResponse extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;

	private List<Country> countryList;

	public List<Country> getCountryList() {
		return countryList;
	}

	public void setCountryList(List<Country> countryList) {
		this.countryList = countryList;
	}
}
