/*
 * Declares the callbacks that screens in the balance transfer flow call to ask the host to change
 * screens: choose a transfer type, enter amounts or bank details, edit or confirm transfers, show
 * terms or the thank-you screen, or return to the root. Several methods take an animate flag that
 * is passed on to the screen change.
 */
package com.selralin.tools.balancetransfer;

import com.selralin.services.model.ExternalBankAccount;

import java.util.List;

public interface IBalanceTransferCallbacks {

	public void switchToSelectBalanceTransferType(String selectBalanceTransferText);

	public void switchToBalanceTransferType(BalanceTransferType balanceTransferType, boolean animate);

	public void addAnotherTransferWithoutBackStack();

	public void showRSA();

	public void showLoanDetails(boolean animate);

	public void popToRootFragment();

	public void showFinancialInstitutionDetails(String filterText, boolean animate);

	public void switchToEditTransfer(BalanceTransferDetail transferDetail);

	public void switchToConfirmTransfers();

	public void switchToConfirmTransfersFromEdit();

	public void showMatchingBankDetails(List<ExternalBankAccount> accounts, boolean animate, String bankName);

	public void showThankYou();
	
	public void showBalanceTransferTermsAndConditions();

	public void enterTransferAmountButtonPressed(boolean animate, BalanceTransferType transferType);

	public void enterLoanTransferAmountButtonPressed(boolean animate, BalanceTransferType transferType);

	public void enterBankAccountDetailsButtonPressed(boolean animate, BalanceTransferType transferType);

	public void getAccountNumberButtonPressed(boolean animate);
}
