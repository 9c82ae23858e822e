/*
 * Payment amount kinds; value and fromValue convert to and from constant names.
 */
package com.selralin.services.model;

public enum PaymentAmountTypeEnum {

	FIXED, FULL, MINIMUM, UNKNOWN;

    public String value() {
        return name();
    }

    public static PaymentAmountTypeEnum fromValue(String v) {
        return valueOf(v);
    }

}
