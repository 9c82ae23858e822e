/*
 * Validates an immediate minimum-due payment by running a fixed chain of checks, most inherited
 * from the base class, plus two checks on the minimum due itself. Each check stores its error in
 * the shared field when it fails. The chain stops at the first failure, so after a false result
 * the caller reads that one error through the base class getters.
 */
package com.selralin.validators;

import java.util.Date;

public class MinimumDuePaymentValidator extends PaymentValidator {

    public MinimumDuePaymentValidator(final ScheduledPaymentsFetcherI spf) {
        super(spf);
    }

    /*
     * (non-Javadoc)
     * @see com.selralin.validators.PaymentValidator#isOkToPay(double, java.util.Date, double, double,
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

		// Order matters because the && chain short-circuits, so only the first failing check's
		// error is recorded. The payment amount itself is never compared with the minimum due;
		// only the minimum is compared with the current balance.
		return (!exceedsMaxAmount(paymentAmount) || rsa) && !isTodayInvalidForPaymentType(dueDate, cycleEndDate) && !noCurrentBalance(currentBalance)
				&& !noMinimumDue(minimumPaymentDue) && !minimumGreaterThanCurrent(minimumPaymentDue, currentBalance)
				&& !todaysPaymentsExceedCurrentBalance(paymentAmount, currentBalance) && !cyclePaymentsExceedCurrentBalance(paymentAmount, currentBalance);
    }

    protected boolean noMinimumDue(final double minAmountDue) {
        boolean result = false;
        if (minAmountDue <= 0) {
            result = true;
            error = ValidationError.NO_MINIMUM_DUE;
        }
        return result;
    }

    protected boolean minimumGreaterThanCurrent(final double minAmountDue, final double currentBalance) {
        boolean result = false;
        if (minAmountDue > currentBalance) {
            result = true;
            error = ValidationError.MINIMUM_GT_CURRENT;
        }
        return result;
    }
}
