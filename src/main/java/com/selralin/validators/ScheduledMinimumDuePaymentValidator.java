/*
 * Validates a scheduled minimum-due payment with a shorter chain than its parent. The
 * current-balance and same-day checks are dropped, and a check that the payment date is not after
 * the due date is added.
 */
package com.selralin.validators;

import java.util.Date;

public class ScheduledMinimumDuePaymentValidator extends MinimumDuePaymentValidator {

    public ScheduledMinimumDuePaymentValidator(ScheduledPaymentsFetcherI spf) {
        super(spf);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selralin.validators.MinimumDuePaymentValidator#isOkToPay(double, java.util.Date, double, double,
     * double, java.util.Date, java.util.Date, boolean)
     */
    @Override
    public boolean isOkToPay(final double paymentAmount,
                             final Date paymentDate,
                             final double currentBalance,
                             final double statementBalance,
                             final double minimumPaymentDue,
                             final Date dueDate,
                             final Date cycleEndDate,
                             final boolean rsa) {

		// Cycle limit example: 400 already pending plus a new 250 gives 650, which is above a 100
		// balance plus 500, so the payment fails.
		return (!exceedsMaxAmount(paymentAmount) || rsa) && !isTodayInvalidForPaymentType(dueDate, cycleEndDate) && !noMinimumDue(minimumPaymentDue)
				&& !isScheduledAfterDueDate(paymentDate, dueDate) && !cyclePaymentsExceedCurrentBalance(paymentAmount, currentBalance);
    }

}
