/*
 * Payment types; value returns a constant's name and fromValue finds a constant by name.
 */
package com.selralin.services.model;

public enum PaymentTypeEnum {

	CR_CREDIT, INTERNAL_ACCOUNT_TO_CREDIT_CARD_ACCOUNT, EXTERNAL_ACCOUNT_TO_CREDIT_CARD_ACCOUNT, UNKNOWN;

    public String value() {
        return name();
    }

    public static PaymentTypeEnum fromValue(String v) {
        return valueOf(v);
    }

}
