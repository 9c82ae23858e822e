/*
 * Holds one gift card attribute as a code, a value and a display description, with a
 * case-insensitive check of whether two entries agree.
 */
package com.selralin.services.model.rewards;

import java.io.Serializable;

/**
 * A gift card attribute: as a selection, the attribute's code with the chosen value; as an
 * option, the value to choose in its code.
 */
public class RewardValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String value;
	private String attributeDescription;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getAttributeDescription() {
		return attributeDescription;
	}

	public void setAttributeDescription(String attributeDescription) {
		this.attributeDescription = attributeDescription;
	}

	/**
	 * True when both name the same attribute with the same value.
	 */
	public boolean compare(RewardValue other) {
		// The description is ignored and case does not matter, so code SIZE with value Large
		// matches size with LARGE. This object's code and value must be non-null; a null other, or
		// null fields on it, give false.
		return other != null && code.equalsIgnoreCase(other.getCode()) && value.equalsIgnoreCase(other.getValue());
	}
}
