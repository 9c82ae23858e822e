/*
 * Declares only a serialVersionUID for serialization.
 */
package com.selralin.services.model;

/**
 * The answer to SET_ACCOUNT_ATTRIBUTE: its status only.
 */
public class SetAccountAttributeResult extends BarclayServiceResult {

	private static final long serialVersionUID = 1L;
}
