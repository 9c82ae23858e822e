/*
 * Payment statuses, each paired with a display string, which fromValue maps back by linear search.
 */
package com.selralin.services.model;

public enum PaymentStatusForCustomerEnum {

	CANCELLED("CANCELLED"), IN_PROCESS("IN PROCESS"), PROCESSED("PROCESSED"), RETURNED("RETURNED"), SCHEDULED("SCHEDULED"), UNSUCCESSFUL("UNSUCCESSFUL"), UNKNOWN("UNKNOWN");
    private final String value;

    PaymentStatusForCustomerEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the display string exactly: "IN PROCESS" gives IN_PROCESS, but "IN_PROCESS", other
     * text or null throws IllegalArgumentException.
     */
    public static PaymentStatusForCustomerEnum fromValue(String v) {
        for (PaymentStatusForCustomerEnum c: PaymentStatusForCustomerEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
