/*
 * Holds one balance transfer's inputs as plain mutable fields with getters and setters: the
 * transfer type, a card or loan account number, the bank's name and postal address, a linked
 * ExternalBankAccount, and the amount, fee and total as display strings. No field is checked here
 * or derived from another, and isTransferAmountEmpty is the only logic.
 */
package com.selralin.tools.balancetransfer;

import com.selralin.services.model.ExternalBankAccount;
import com.selralin.utils.StringUtils;

/**
 * One transfer as the user enters it: the account it comes from, the bank, and the amount, fee
 * and total as shown (for example "$1,000.00", "30.00" and "1030.00").
 */
public class BalanceTransferDetail {

	private BalanceTransferType type;
	/**
	 * The card number is kept as a char array; the getter returns this same array, so a caller
	 * that changes or clears it changes the value held here too.
	 */
	private char[] creditCardNumber;
	private String loanAcctNumber;
	/**
	 * The account number is shared the same way as the card number.
	 */
	private char[] accNumber;
	private String bankName;
	private String address;
	private String city;
	private String state;
	private String zipCode;
	/**
	 * Amount, fee and total are text as displayed and nothing here does arithmetic, so total is
	 * not kept equal to amount plus fee; it is whatever the caller set.
	 */
	private String transferAmount;
	private String transferFee;
	private String total;
	private ExternalBankAccount bankAcc;

	public BalanceTransferType getType() {
		return type;
	}

	public void setType(BalanceTransferType type) {
		this.type = type;
	}

	public char[] getCreditCardNumber() {
		return creditCardNumber;
	}

	public void setCreditCardNumber(char[] creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}

	public String getLoanAcctNumber() {
		return loanAcctNumber;
	}

	public void setLoanAcctNumber(String loanAcctNumber) {
		this.loanAcctNumber = loanAcctNumber;
	}

	public char[] getAccNumber() {
		return accNumber;
	}

	public void setAccNumber(char[] accNumber) {
		this.accNumber = accNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getTransferAmount() {
		return transferAmount;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

	public String getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(String transferFee) {
		this.transferFee = transferFee;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * The bank chosen from the matches for this card number.
	 */
	public ExternalBankAccount getBankAcc() {
		return bankAcc;
	}

	/**
	 * Setting the chosen bank does not fill bankName or the address fields, which are stored
	 * separately.
	 */
	public void setBankAcc(ExternalBankAccount bankAcc) {
		this.bankAcc = bankAcc;
	}

	public boolean isTransferAmountEmpty() {
		// Tests the amount as text through StringUtils.isNullOrEmpty; nothing is parsed, so the
		// result says nothing about whether the amount is positive.
		return StringUtils.isNullOrEmpty(transferAmount);
	}
}
