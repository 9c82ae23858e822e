/*
 * Holds a place's id and formatted phone number as the detail search returns them.
 */
package com.selralin.google.places.model;

/**
 * Details of one place. The getter's name gives the JSON key formatted_phone_number.
 */
public class ResultDetail {

	private String id;
	/**
	 * The underscored name matches the JSON key, so mapping by field name finds it too.
	 */
	private String formatted_phone_number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFormatted_phone_number() {
		return formatted_phone_number;
	}

	public void setFormatted_phone_number(String formatted_phone_number) {
		this.formatted_phone_number = formatted_phone_number;
	}
}
