/*
 * A plain pair of strings that AccountAttributesRequest turns into one JSON object under the keys
 * attributeCd and value.
 */
package com.selralin.services.model.request;

/**
 * One account attribute to set: its code and value.
 */
public class AccountAttribute {

	private String attributeCd;
	private String value;

	public String getAttributeCd() {
		return attributeCd;
	}

	public void setAttributeCd(String attributeCd) {
		this.attributeCd = attributeCd;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
