/*
 * Serializable name and code pair for a citizenship country, with no format checked. Unlike
 * Destination it does not override toString, so lists must read the name explicitly.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * A country of citizenship: its name and its code.
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

	private String countryName;
	private String countryCode;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
