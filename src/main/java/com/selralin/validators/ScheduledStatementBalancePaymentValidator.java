package com.selralin.validators;

import java.util.Date;

/**
 * Validates scheduled payments of type "full statement balance" based on
 * application rules.
 */
public class ScheduledStatementBalancePaymentValidator extends StatementBalancePaymentValidator {

    public ScheduledStatementBalancePaymentValidator(ScheduledPaymentsFetcherI spf) {
        super(spf);
    }

	/*
	 * (non-Javadoc)
	 * @see com.selralin.validators.StatementBalancePaymentValidator#isOkToPay(double,
	 * java.util.Date, double, double, double, java.util.Date, java.util.Date, boolean)
	 */
	@Override
	public boolean isOkToPay(double paymentAmount, Date paymentDate, double currentBalance, double statementBalance, double minimumPaymentDue,
            Date dueDate, Date cycleEndDate, final boolean rsa) {

		// No maximum-amount check applies here, so rsa has no effect. The current balance is used
		// only in the cycle check, which allows $500 over it.
		return !isTodayInvalidForPaymentType(dueDate, cycleEndDate) && !noStatementBalance(statementBalance) && !isScheduledAfterDueDate(paymentDate, dueDate) &&
				!cyclePaymentsExceedCurrentBalance(paymentAmount, currentBalance);
    }
}
