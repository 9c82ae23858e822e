/*
 * Totals the online payments that are already pending in the application's payment result, so
 * validators can cap a new payment against the current balance. Both totals walk the same payment
 * list and count only entries whose status is scheduled or in process. One total keeps payments
 * dated today in Eastern time; the other keeps payments dated on or before the next statement
 * date. Date strings in either dash or slash month-day-year form are parsed by shared static
 * formats.
 */
package com.selralin.validators;

import com.selralin.BarclayCardApplication;
import com.selralin.services.model.PaymentDetailsVO;
import com.selralin.services.model.PaymentStatusForCustomerEnum;
import com.selralin.services.model.TransactionVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduledPaymentsFetcher implements ScheduledPaymentsFetcherI {

	private static final SimpleDateFormat DASH_DATE_FORMAT = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
	private static final SimpleDateFormat SLASH_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

	/**
	 * These Eastern-zone copies parse a day string to midnight Eastern, so today's comparison does
	 * not shift with the device's time zone.
	 */
	private static final SimpleDateFormat DASH_DATE_FORMAT_EASTERN;
	private static final SimpleDateFormat SLASH_DATE_FORMAT_EASTERN;
	static {
		TimeZone easternTimeZone = TimeZone.getTimeZone("America/New_York");
		DASH_DATE_FORMAT_EASTERN = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
		DASH_DATE_FORMAT_EASTERN.setTimeZone(easternTimeZone);
		SLASH_DATE_FORMAT_EASTERN = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
		SLASH_DATE_FORMAT_EASTERN.setTimeZone(easternTimeZone);
		
	}

	private BarclayCardApplication appstate;

	public ScheduledPaymentsFetcher(BarclayCardApplication app) {
		appstate = app;
	}

	@Override
	public double paymentsToPostToday() {
		double amountPostedToday = 0d;
		// Without a payment result, the total stays 0.
		if (appstate.getGetPaymentResult() != null) {
			List<PaymentDetailsVO> listPayments = appstate.getGetPaymentResult().getPaymentDetailsVO();
			if (listPayments != null && !listPayments.isEmpty()) {
				Date todayDate = getTodayDate();
				for (PaymentDetailsVO detailsVO : listPayments) {
					// Exact Date equality works here because both sides are midnight Eastern of
					// their day.
					if (convertPaymentStringToDate(detailsVO.getPaymentDate()).equals(todayDate) 
							&& (detailsVO.getStatusForCustomer().value().equals("SCHEDULED") || detailsVO.getStatusForCustomer() == PaymentStatusForCustomerEnum.IN_PROCESS)) {
						amountPostedToday += detailsVO.getAmount().doubleValue();
					}
				}
			} else {
				amountPostedToday = 0d;
			}
		}
		return amountPostedToday;

	}

	@Override
	public double paymentsToPostThisCycle() {
		double pendingAmount = 0d;
		// The summary result is read through the static application accessor, not through the
		// stored field.
		TransactionVO transactionVO = BarclayCardApplication.getApplication().getSummaryResult().getTransactionVO();
		String nextCycle = transactionVO == null ? null : transactionVO.getNextStatementDate();
		Date nextCycleDate = convertStringToDate(nextCycle);
		if (appstate.getGetPaymentResult() != null) {
			List<PaymentDetailsVO> listPayments = appstate.getGetPaymentResult().getPaymentDetailsVO();
			if (listPayments != null && !listPayments.isEmpty()) {

				for (PaymentDetailsVO detailsVO : listPayments) {
					// This date and the next statement date both use the default-zone formats, so
					// comparing them is consistent. A payment dated exactly on the next statement
					// date still counts.
					Date paymentDate = convertStringToDate(detailsVO.getPaymentDate());
					// Without a known next statement date every pending payment counts
					if (((nextCycleDate == null) 
							|| (paymentDate.equals(nextCycleDate) || paymentDate.before(nextCycleDate))) 
							&& (detailsVO.getStatusForCustomer().value().equals("SCHEDULED") || detailsVO.getStatusForCustomer() == PaymentStatusForCustomerEnum.IN_PROCESS)) {
						pendingAmount += detailsVO.getAmount().doubleValue();
					}
				}
			} else {
				pendingAmount = 0d;
			}
		}
		return pendingAmount;
	}

	private Date convertStringToDate(String stringDate) {
		
		Date convertedDate = null;
		if (stringDate != null) {
			SimpleDateFormat format = null;

			// Any dash selects the dash format; every other string is parsed as slash-separated.
			if (stringDate.contains("-")) {
				format = DASH_DATE_FORMAT;
			} else {
				format = SLASH_DATE_FORMAT;
			}

			// On a parse error, the stack trace is printed and null is returned.
			try {
				convertedDate = format.parse(stringDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertedDate;
	}
	
	private Date convertPaymentStringToDate(String stringDate){
		
		Date convertedDate = null;
		if (stringDate != null) {
			SimpleDateFormat format = null;

			if (stringDate.contains("-")) {
				format = DASH_DATE_FORMAT_EASTERN;
			} else {
				format = SLASH_DATE_FORMAT_EASTERN;
			}

			try {
				convertedDate = format.parse(stringDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertedDate;

	}

	private Date getTodayDate() {
		
		Date date = null;
		try {
			// Formatting and then reparsing drops the time of day, so an afternoon instant becomes
			// midnight Eastern of the same day.
			date = SLASH_DATE_FORMAT_EASTERN.parse(SLASH_DATE_FORMAT_EASTERN.format(BarclayCardApplication.getApplication().getFirstAvailablePaymentDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

}
