/*
 * Validates an immediate full-statement-balance payment through a short-circuiting chain of
 * inherited and local checks. The first check that fails sets the error the caller reads later.
 */
package com.selralin.validators;

import java.util.Date;

public class StatementBalancePaymentValidator extends PaymentValidator {

    public StatementBalancePaymentValidator(ScheduledPaymentsFetcherI spf) {
        super(spf);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.selralin.validators.PaymentValidator#isOkToPay(double, java.util.Date, double, double,
     * double, java.util.Date, java.util.Date, boolean)
     */
    @Override
	public boolean isOkToPay(double paymentAmount,
			Date paymentDate,
			double currentBalance,
			double statementBalance,
			double minimumPaymentDue,
			Date dueDate,
			Date cycleEndDate, boolean rsa) {

		// The rsa flag only lifts the 5000 maximum. The statement balance must be positive and not
		// above the current balance; for example, a statement of 300 against a current balance of
		// 250 fails with STATEMENT_GT_CURRENT.
		return (!exceedsMaxAmount(paymentAmount) || rsa) && !isTodayInvalidForPaymentType(dueDate, cycleEndDate) && !noCurrentBalance(currentBalance)
				&& !noStatementBalance(statementBalance)
				&& !statementBalanceGreaterThanCurrentBalance(statementBalance, currentBalance)
				&& !todaysPaymentsExceedCurrentBalance(paymentAmount, currentBalance)
				&& !cyclePaymentsExceedCurrentBalance(paymentAmount, currentBalance);
	}

    /**
     * A balance of zero counts as no balance and fails.
     */
    protected boolean noStatementBalance(double statementBalance) {
        boolean result = false;
        if (statementBalance <= 0.00D) {
            result = true;
            error = ValidationError.NO_STATEMENT_BALANCE;
        }
        return result;
    }

    /**
     * Equal balances pass; only a strictly larger statement balance fails.
     */
    protected boolean statementBalanceGreaterThanCurrentBalance(double statementBalance, double currentBalance) {
        boolean result = false;
        if (statementBalance > currentBalance) {
            result = true;
            error = ValidationError.STATEMENT_GT_CURRENT;
        }
        return result;
    }
}
