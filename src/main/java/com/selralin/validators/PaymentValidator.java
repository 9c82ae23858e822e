package com.selralin.validators;

import com.selralin.BarclayCardApplication;
import com.selralin.payments.Payment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Base for payment validators. Each check returns true on failure and records the matching
 * ValidationError in error, so callers read getError or getErrorMessage after isOkToPay returns
 * false.
 */
public abstract class PaymentValidator {

    protected ValidationError error;

	protected String customizedErrorMessage;

	/**
	 * Used only by dateAtMidnight, in the default time zone rather than Eastern.
	 */
	private Calendar cal = new GregorianCalendar();

	private ScheduledPaymentsFetcherI scheduledPaymentsFetcher;

	protected PaymentValidator(final ScheduledPaymentsFetcherI spf) {
		scheduledPaymentsFetcher = spf;
	}

	protected boolean exceedsMaxAmount(double amount) {
	    boolean result = false;
	    // The limit is inclusive: 5000 itself is rejected.
	    if (amount >= 5000) {
	        result = true;
	        error = ValidationError.EXCEEDS_MAX_AMOUNT;
	    }
        return result;
	}

	protected boolean noCurrentBalance(double currentBalance) {
		boolean result = false;
		// Zero counts as no balance. The chosen error carries the message about a balance at or
		// below $0.00.
		if (currentBalance <= 0.00D) {
			result = true;
			error = ValidationError.EXCEEDS_CURRENT_BALANCE;
		}
		return result;
	}

	protected boolean todaysPaymentsExceedCurrentBalance(double amount, double currentBalance) {
		boolean result = false;

		double postingToday = scheduledPaymentsFetcher.paymentsToPostToday();
		// Example: balance 300, 200 already posting today and a new amount of 150 gives 350 > 300,
		// so it is rejected. A sum equal to the balance passes.
		if ((amount + postingToday) > currentBalance) {
			result = true;
			error = ValidationError.TOO_MUCH_TODAY;
		}

		return result;
	}

	protected boolean cyclePaymentsExceedCurrentBalance(double amount, double currentBalance) {
		boolean result = false;

		double postingThisCycle = scheduledPaymentsFetcher.paymentsToPostThisCycle();
		// Scheduled payments may total up to $500 more than the current balance. Example: balance
		// 1000, 400 already this cycle and a new amount of 1200 gives 1600 > 1500, so it is
		// rejected; 1100 would pass.
		if ((amount + postingThisCycle) > (currentBalance + 500D)) {
			result = true;

			// With nothing else scheduled the stock message fits. Otherwise the message reports
			// the amount already scheduled.
			if (postingThisCycle == 0D) {
				error = ValidationError.PAYMENT_EXCEEDS_BALANCE;
			} else {
				NumberFormat formatter = NumberFormat.getCurrencyInstance();
				DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) formatter).getDecimalFormatSymbols();
				// The message text supplies its own "$", so the symbol is blanked to keep it from
				// appearing twice. The cast assumes the currency instance is a DecimalFormat.
				decimalFormatSymbols.setCurrencySymbol("");
				((DecimalFormat) formatter).setDecimalFormatSymbols(decimalFormatSymbols);
				String moneyString = formatter.format(postingThisCycle);

				error = ValidationError.PAYMENTS_EXCEED_BALANCE;
				customizedErrorMessage = "The sum of your scheduled payments can not exceed your current balance by more than $500.  " +
						"You have already scheduled $" + moneyString + " in online payments for this statement period.";
			}
		}

		return result;
	}

    /**
     * Compares calendar days only, so a payment dated on the due date passes and one dated the
     * next day fails.
     */
    protected boolean isScheduledAfterDueDate(Date paymentDate, Date paymentDueDate) {
	    boolean result = false;
	    if (isDateBefore(paymentDueDate, paymentDate)) {
	        result = true;
	        error = ValidationError.AFTER_DUE_DATE;
	    }
	    return result;
	}

    /**
     * Returns true when now falls after the due-date cutoff and before the next cycle starts. A
     * null due date always passes.
     */
    protected boolean isTodayInvalidForPaymentType(Date paymentDueDate, Date nextCycleDate) {
		boolean result = true;
		Date today = BarclayCardApplication.getApplication().getLastDateFromServer();

		if (paymentDueDate == null) {
			result = false;
		} else {
			Calendar todayCalendar = new GregorianCalendar();
			// The calendars are set to Eastern time so the cutoff and the cycle start are compared
			// in one zone.
			todayCalendar.setTimeZone(TimeZone.getTimeZone("America/New_York"));
			todayCalendar.setTime(today);

			Calendar paymentDueCalendar = new GregorianCalendar();
			paymentDueCalendar.setTime(paymentDueDate);
			paymentDueCalendar.setTimeZone(TimeZone.getTimeZone("America/New_York"));
			// The cutoff is 19:00 Eastern on the due date. Minutes and seconds stay as they came
			// in.
			paymentDueCalendar.set(Calendar.HOUR_OF_DAY, 19);

			Calendar nextCycleCalendar = null;
			if (nextCycleDate != null) {
				nextCycleCalendar = new GregorianCalendar();
				nextCycleCalendar.setTime(nextCycleDate);
				nextCycleCalendar.setTimeZone(TimeZone.getTimeZone("America/New_York"));
				nextCycleCalendar.set(Calendar.HOUR_OF_DAY, 0);
				nextCycleCalendar.set(Calendar.MINUTE, 0);
				nextCycleCalendar.set(Calendar.SECOND, 0);
				// Start of the day after the cycle end date, so the whole cycle-end day stays
				// inside the blocked window.
				nextCycleCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}

			// With no cycle end date, every moment after the cutoff is blocked.
			if ((nextCycleCalendar == null) && todayCalendar.after(paymentDueCalendar)) {
				error = ValidationError.WRONG_TYPE_FOR_DATE;
			} else if ((nextCycleCalendar != null) && (todayCalendar.after(paymentDueCalendar) && todayCalendar.before(nextCycleCalendar))) {
				error = ValidationError.WRONG_TYPE_FOR_DATE;
			} else {
				result = false;
			}
		}

		return result;
	}

	protected boolean lessThanMinAmount(double amount) {
		boolean result = false;
		if (amount <= 0.00D) {
			result = true;
			error = ValidationError.LESS_THAN_MIN_AMOUNT;
		}
		return result;
	}
	
	/**
	 * True when baseDate falls on a later day than date. Time of day is ignored.
	 */
	private boolean isDateBefore(final Date date, final Date baseDate) {
		int compare = dateAtMidnight(baseDate).compareTo(dateAtMidnight(date));
		return compare > 0;
	}
	
	/**
	 * Calendar.getTime returns a new Date on each call, so the two calls in isDateBefore do not
	 * overwrite each other.
	 */
	private Date dateAtMidnight(final Date d) {
		cal.setTime(d);
		cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * Determines whether a payment can be made and sets {@link ValidationError}
	 * accordingly.
	 * 
	 * @param paymentAmount
	 *            - the payment amount a user has chosen to pay.
	 * @param paymentDate
	 *            - the date to apply the payment towards.
	 * @param currentBalance
	 *            - the user's current balance.
	 * @param statementBalance
	 *            - the user's statement balance.
	 * @param minimumPaymentDue
	 *            - the user's minimum payment due.
	 * @param dueDate
	 *            - the due date for the account.
	 * @param cycleEndDate
	 *            - the last date for the statement cycle.
	 * @param rsa
	 *            - true to allow amounts above the maximum payment amount.
	 * @return true if a payment can be made, false otherwise.
	 */
	public abstract boolean isOkToPay(double paymentAmount,
									  Date paymentDate,
									  double currentBalance,
									  double statementBalance, 
									  double minimumPaymentDue, 
									  Date dueDate,
                                      Date cycleEndDate, boolean rsa);

	/**
	 * @return {@link ValidationError}.
	 */
	public ValidationError getError() {
		return error;
	}

	/**
	 * @return the human readable error.
	 */
	public String getErrorMessage() {
		
		// A custom message, once set, takes precedence over the error's default text.
		if (customizedErrorMessage != null) {
			return customizedErrorMessage;
		}
		
		return error != null ? error.message() : null;
	}

	/**
	 * Returns a payment validator based on the parameters given. The validator
	 * selected will depend on the payment amount type and whether that payment
	 * is for a current due amount or if it is a scheduled payment.
	 * 
	 * @param paymentType
	 *            - the payment amount type.
	 * @param isScheduled
	 *            - true if the payment is for a scheduled, false otherwise.
	 * @return PaymentValidator - which validator to use.
	 */
	public static PaymentValidator getValidator(Payment.PaymentAmountType paymentType, boolean isScheduled, ScheduledPaymentsFetcherI spf) {
		// Any type other than FULL or MINIMUM, including null, gets an "other" validator.
		PaymentValidator result;
		if (isScheduled) {
			if (paymentType == Payment.PaymentAmountType.FULL) {
				result = new ScheduledStatementBalancePaymentValidator(spf);
			} else if (paymentType == Payment.PaymentAmountType.MINIMUM) {
				result = new ScheduledMinimumDuePaymentValidator(spf);
			} else {
				result = new ScheduledOtherPaymentValidator(spf);
			}
		} else {
			if (paymentType == Payment.PaymentAmountType.FULL) {
				result = new StatementBalancePaymentValidator(spf);
			} else if (paymentType == Payment.PaymentAmountType.MINIMUM) {
				result = new MinimumDuePaymentValidator(spf);
			} else {
				result = new OtherPaymentValidator(spf);
			}
		}
		return result;
	}

	/**
	 * Enum to represent all possible validation errors for payments.
	 */
	public enum ValidationError {

		LESS_THAN_MIN_AMOUNT("Your payment cannot be less then or equal to $0.  Please adjust your payment amount and try again."),
		PAYMENTS_EXCEED_BALANCE("The sum of your scheduled payments can not exceed your current balance by more than $500"),
		PAYMENT_EXCEEDS_BALANCE("Your payment amount cannot exceed your current balance by more than $500.  Please adjust your payment amount " +
								"and try again."),
		EXCEEDS_CURRENT_BALANCE("Your payment amount cannot exceed your current balance.  If your current balance is less than or equal to $0.00 you " +
								"may not make a payment at this time."),
		/**
		 * Several constants share the same text, so callers that need to tell them apart must use
		 * the constant, not the message.
		 */
		NO_STATEMENT_BALANCE("If your minimum due or statement balance is less than or equal to $0.00 you may only make a payment using the 'other' " +
							 "amount option."),
		NO_MINIMUM_DUE("If your minimum due or statement balance is less than or equal to $0.00 you may only make a payment using the 'other' " +
					   "amount option."),
		STATEMENT_GT_CURRENT("Your payment amount cannot exceed your current balance.  Please enter an amount that is equal to or less than your " +
							 "current balance."),
		MINIMUM_GT_CURRENT("Your payment amount cannot exceed your current balance.  Please enter an amount that is equal to or less than your " +
						   "current balance."),
		OTHER_GT_BALANCE("Your payment amount cannot exceed your current balance.  Please enter an amount that is equal to or less than your " +
						 "current balance."),
		AFTER_DUE_DATE("Minimum payment due and statement balance options cannot be used to make a payment after your due date."),
		WRONG_TYPE_FOR_DATE("Because your due date has past, you may only make a payment using the 'other' amount option."),
		TOO_MUCH_TODAY("The sum of today's payments can not exceed your current balance.  Please adjust your payment amount and try again."),
		EXCEEDS_MAX_AMOUNT("You have exceeded the maximum amount that you can pay. Please enter a lower amount.");
		

		/**
		 * The default human readable error message.
		 */
		private final String defaultErrorMessage;

		/**
		 * Private enum constructor.
		 * 
		 * @param message
		 *            - the readable error message.
		 */
		private ValidationError(String message) {
			defaultErrorMessage = message;
		}

		/**
		 * @return the default human readable message.
		 */
		public String message() {
			return defaultErrorMessage;
		}
	}
}
