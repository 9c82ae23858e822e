/*
 * Supplies pending payment totals that validators add to new amounts.
 */
package com.selralin.validators;

public interface ScheduledPaymentsFetcherI {

	public abstract double paymentsToPostToday();
	public abstract double paymentsToPostThisCycle();

}
