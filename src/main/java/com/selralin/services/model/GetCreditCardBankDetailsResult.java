/*
 * Extends the shared service result with the external bank accounts found for a credit card, plus
 * an account status and a bank state, and classifies the response by its status code. Each of the
 * three predicates reads the code from getStatusInfo() and is true only for one exact code, so at
 * most one of them holds for a given response.
 */
package com.selralin.services.model;

import com.selralin.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class GetCreditCardBankDetailsResult extends BarclayServiceResult implements Serializable
{
    private static final String BANK_DETAILS_REQUIRED = "294";
    private static final String NOT_TRANSFERABLE = "293";
    private static final String SUCCESS = "100";
    private List<ExternalBankAccount> bankAccount;

    public List<ExternalBankAccount> getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(List<ExternalBankAccount> bankAccount) {
        this.bankAccount = bankAccount;
    }

    private static final long serialVersionUID = 1L;

	private BankAccountStatus mStatus;

	private AddressState mBankState;

	public BankAccountStatus getmStatus() {
		return mStatus;
	}

	public void setmStatus(BankAccountStatus mStatus) {
		this.mStatus = mStatus;
	}

	public AddressState getmBankState() {
		return mBankState;
	}

	public void setmBankState(AddressState mBankState) {
		this.mBankState = mBankState;
	}

	public enum BankAccountStatus
	{
		PENDING, AVAILABLE, NOT_AVAILABLE, DELETED, BALANCE_TRANSFER
	}


    public boolean isNotTransferable() {
        // An empty or null code yields false; otherwise only an exact match of NOT_TRANSFERABLE
        // counts, so a padded " 293" also gives false.
        return !StringUtils.isNullOrEmpty(getStatusInfo().getStatusCode()) && getStatusInfo().getStatusCode().equals(NOT_TRANSFERABLE);
    }

    public boolean isBankInfoRequired() {
        return !StringUtils.isNullOrEmpty(getStatusInfo().getStatusCode()) && getStatusInfo().getStatusCode().equals(BANK_DETAILS_REQUIRED);
    }

    public boolean isValidCreditCard() {
        return !StringUtils.isNullOrEmpty(getStatusInfo().getStatusCode()) && getStatusInfo().getStatusCode().equals(SUCCESS);
    }
}
