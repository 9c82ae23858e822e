/*
 * Result status; value and fromValue convert to and from constant names.
 */
package com.selralin.services.model;

public enum Status {

	SUCCESS, DUPLICATE;

    public String value() {
        return name();
    }

    public static Status fromValue(String v) {
        return valueOf(v);
    }

}
