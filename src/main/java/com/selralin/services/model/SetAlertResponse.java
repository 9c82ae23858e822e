/*
 * Redeclares Serializable and its own serialVersionUID, so its serialized form carries its own
 * version number.
 */
package com.selralin.services.model;

import java.io.Serializable;

/**
 * Adds no fields. Everything a caller reads comes from BarclayServiceResult.
 */
public class SetAlertResponse extends BarclayServiceResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
