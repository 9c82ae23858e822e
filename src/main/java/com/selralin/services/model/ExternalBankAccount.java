/*
 * Holds one external bank account as a serializable set of mutable fields: the customer id, the
 * bank's name, address, phone and MPL id, the account and routing numbers, a nickname, a free-text
 * status and an account type. Every field is read and written through a getm/setm pair that stores
 * or returns it as is, with no validation or copying, so callers fill the object field by field
 * after the no-argument constructor.
 */
package com.selralin.services.model;

import java.io.Serializable;

public class ExternalBankAccount implements Serializable
{

    private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it reads 0 until setmCustomerId is called; the same holds for mBankMPLId.
	 */
	private long mCustomerId;
	private String mBankAddressLine1;
	private String mBankAddressLine2;
	private String mBankCity;
	/**
	 * Kept as plain text here, unlike the AddressState-typed mBankState in
	 * GetCreditCardBankDetailsResult.
	 */
	private String mBankState;
	private String mBankZipCode;
	private long mBankMPLId;
	private String mBankPhone;
	private String mAccountNumber;
	private String mBankName;
	private String mNickname;
	private String mRoutingNumber;
	/**
	 * Null until setmType is called; no accessor falls back to UNKNOWN.
	 */
	private BankAccountType mType;
	/**
	 * Free text, not the BankAccountStatus enum declared in GetCreditCardBankDetailsResult.
	 */
	private String mStatus;

	/**
	 * Leaves every reference field null and both long ids at 0.
	 */
	public ExternalBankAccount()
	{

	}

	public long getmCustomerId() {
		return mCustomerId;
	}

	public void setmCustomerId(long mCustomerId) {
		this.mCustomerId = mCustomerId;
	}

	public String getmBankAddressLine1()
	{
		return mBankAddressLine1;
	}

	public void setmBankAddressLine1(String mBankAddressLine1)
	{
		this.mBankAddressLine1 = mBankAddressLine1;
	}

	public String getmBankAddressLine2()
	{
		return mBankAddressLine2;
	}

	public void setmBankAddressLine2(String mBankAddressLine2)
	{
		this.mBankAddressLine2 = mBankAddressLine2;
	}

	public String getmBankCity()
	{
		return mBankCity;
	}

	public void setmBankCity(String mBankCity)
	{
		this.mBankCity = mBankCity;
	}

	public String getmBankZipCode()
	{
		return mBankZipCode;
	}

	public void setmBankZipCode(String mBankZipCode)
	{
		this.mBankZipCode = mBankZipCode;
	}

	public long getmBankMPLId()
	{
		return mBankMPLId;
	}

	public void setmBankMPLId(long mBankMPLId)
	{
		this.mBankMPLId = mBankMPLId;
	}

	public String getmBankPhone()
	{
		return mBankPhone;
	}

	public void setmBankPhone(String mBankPhone)
	{
		this.mBankPhone = mBankPhone;
	}

	public String getmAccountNumber()
	{
		return mAccountNumber;
	}

	public void setmAccountNumber(String mAccountNumber)
	{
		this.mAccountNumber = mAccountNumber;
	}

	public String getmBankName()
	{
		return mBankName;
	}

	public void setmBankName(String mBankName)
	{
		this.mBankName = mBankName;
	}

	public String getmNickname()
	{
		return this.mNickname;
	}

	public void setmNickname(String mNickname)
	{
		this.mNickname = mNickname;
	}

	public String getmRoutingNumber()
	{
		return mRoutingNumber;
	}

	public void setmRoutingNumber(String mRoutingNumber)
	{
		this.mRoutingNumber = mRoutingNumber;
	}

	public BankAccountType getmType()
	{
		return mType;
	}

	public void setmType(BankAccountType mType)
	{
		this.mType = mType;
	}

	public enum BankAccountType
	{
		CHECKING, SAVINGS, CREDITCARD, UNKNOWN
	}

    public String getmStatus()
    {
        return mStatus;
    }

    public void setmStatus(String mStatus)
    {
        this.mStatus = mStatus;
    }

    public String getmBankState()
    {
        return mBankState;
    }

    public void setmBankState(String mBankState)
    {
        this.mBankState = mBankState;
    }
}
