/*
 * Serializable merchant address made of four free-text fields, none of them checked or formatted
 * here.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * A merchant's address, as given with a transaction.
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	private String streetAddress;
	private String city;
	/**
	 * state is a plain string, not an AddressState constant, so any value the server sends is kept
	 * as is.
	 */
	private String state;
	/**
	 * A string keeps the leading zeros of a code such as "02134".
	 */
	private String zipCode;

	public String getStreetAddress() {
		return streetAddress;
	}

	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
