/*
 * Adapts the request-side ExternalAccount to the names the payment screens use. The id, the
 * nickname and the last four digits all come from inherited fields, and the annotation lets
 * Jackson fill the fields directly.
 */
package com.selralin.services.model;

import org.codehaus.jackson.annotate.JsonAutoDetect;

import java.io.Serializable;

/**
 * A bank account a payment can be made from: the balance transfer's external account as the
 * EXT_ACCOUNTS service lists it, which Jackson fills field by field.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ExternalAccount extends com.selralin.services.model.request.ExternalAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	public Long getExternalAccountId() {
		return getId();
	}

	public String getAccountNickName() {
		return getNickname();
	}

	/** The last four digits of the account number, or "" when it is shorter. */
	public String getLastFourDigits() {
		// Works on a char array. For example, "12345678" gives "5678" and "123" gives "". Only the
		// last four chars are copied into the new String.
		char[] number = getAccountNumber();
		return number != null && number.length >= 4 ? new String(number, number.length - 4, 4) : "";
	}
}
