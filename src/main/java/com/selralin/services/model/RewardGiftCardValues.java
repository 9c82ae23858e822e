/*
 * Three fields per choice: the value string, the text to show and an int sequence number for
 * ordering. Nothing here sorts by that number; the list keeps whatever order it was given.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * One gift card choice: its attribute value, its text and its place in the list.
 */
public class RewardGiftCardValues implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	private String description;
	private int sequenceNumber;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
}
