package com.selralin.validators;

import java.util.Date;

/**
 * Validates scheduled payments of type "other" based on application rules.
 */
public class ScheduledOtherPaymentValidator extends OtherPaymentValidator {

	public ScheduledOtherPaymentValidator(ScheduledPaymentsFetcherI spf) {
		super(spf);
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.selralin.validators.OtherPaymentValidator#isOkToPay(double,
	 * java.util.Date, double, double, double, java.util.Date, java.util.Date, boolean)
	 */
	@Override
	public boolean isOkToPay(double paymentAmount, Date paymentDate, double currentBalance, double statementBalance, double minimumPaymentDue,
            Date dueDate, Date cycleEndDate, final boolean rsa) {
		// Scheduled "other" payments skip the balance and date checks. Only the maximum, a
		// positive amount and the cycle total of at most $500 over the current balance apply.
		return (!exceedsMaxAmount(paymentAmount) || rsa) && !lessThanMinAmount(paymentAmount) && !cyclePaymentsExceedCurrentBalance(paymentAmount, currentBalance);
	}
}
