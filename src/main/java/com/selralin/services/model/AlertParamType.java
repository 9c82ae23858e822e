/*
 * Serializable pair of a parameter definition id and its value. The value stays a string even for
 * whole numbers, so readers convert it themselves.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * The amount setting of an alert. A definition id of -1 means the alert takes no value; 24 marks
 * a whole-number value.
 */
public class AlertParamType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int: when it is never set it reads 0, which is neither of the ids described
	 * above.
	 */
	private int paramDefinitionId;
	private String value;

	public int getParamDefinitionId() {
		return paramDefinitionId;
	}

	public void setParamDefinitionId(int paramDefinitionId) {
		this.paramDefinitionId = paramDefinitionId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
