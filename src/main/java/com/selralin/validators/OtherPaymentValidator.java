package com.selralin.validators;

import java.util.Date;

/**
 * Validates new payments of type "other" based on application rules.
 */
public class OtherPaymentValidator extends PaymentValidator {

	public OtherPaymentValidator(ScheduledPaymentsFetcherI spf) {
		super(spf);
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selralin.validators.PaymentValidator#isOkToPay(double,
	 * java.util.Date, double, double, double, java.util.Date, java.util.Date, boolean)
	 */
	@Override
	public boolean isOkToPay(double paymentAmount, Date paymentDate, double currentBalance, double statementBalance, double minimumPaymentDue,
            Date dueDate, Date cycleEndDate, final boolean rsa) {

		// The first failing check decides error. An amount equal to the current balance passes
		// greaterThanCurrentBalance, so the $500 cycle allowance can only come into play through
		// payments already scheduled this cycle.
		return (!exceedsMaxAmount(paymentAmount) || rsa) && !lessThanMinAmount(paymentAmount) && !noCurrentBalance(currentBalance)
				&& !greaterThanCurrentBalance(paymentAmount, currentBalance) && !todaysPaymentsExceedCurrentBalance(paymentAmount, currentBalance)
				&& !cyclePaymentsExceedCurrentBalance(paymentAmount, currentBalance);
	}

	/**
	 * Determines whether the amount being paid is greater than the current
	 * balance.
	 * 
	 * @param amount
	 *            - the amount a user has chosen to pay.
	 * @param currentBalance
	 *            - the current balance for the user's account.
	 * @return true if the amount is greater than the balance, false otherwise.
	 */
	protected boolean greaterThanCurrentBalance(double amount, double currentBalance) {
		boolean result = false;
		// Paying exactly the current balance is allowed.
		if (amount > currentBalance) {
			result = true;
			error = ValidationError.OTHER_GT_BALANCE;
		}
		return result;
	}
}
