/*
 * Lists the kinds of source a balance transfer can come from, each paired with the fixed text tag
 * that getTransferType returns.
 */
package com.selralin.tools.balancetransfer;

public enum BalanceTransferType {
    CREDIT_CARD("credit card"),
    LOANS("loan"),
    BANK_ACCOUNT("ach"),
    UNKNOWN("Unknown");

    public String getTransferType() {
        return transferType;
    }

    private final String transferType;

    BalanceTransferType(String transferType) {
        this.transferType = transferType;
    }
}
