/*
 * Status names, compared by name() with the account's payment status string.
 */
package com.selralin.cardsummary;

enum PaymentStatusEnum {
	MISSED_DUE_DATE,SKIP_PAYMENT, PARTIAL_PAYMENT, SCHEDULED_REPEAT, SCHEDULED_ONE_TIME, PAYMENT_DUE, NO_PAYMENT_DUE, PAYMENT_MADE_MIN_OR_GREATER;
	
}
