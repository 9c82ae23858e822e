/*
 * Tests the payment validator's rules on amount, pending totals and dates, and the fetcher that
 * totals pending payments from application state. The anonymous fetcher returns the fields today
 * and cycle, so a test sets the pending totals first and then asks a validator. The check helper
 * fixes the server date, builds a validator and turns the result into "OK" or the error's name.
 * All dates are built at a wall-clock hour in New York time, so boundary cases such as 7 p.m. on
 * the due date are exact.
 */
package com.selralin.payments;

import static org.junit.Assert.assertEquals;

import com.selralin.BarclayCardApplication;
import com.selralin.payments.Payment.PaymentAmountType;
import com.selralin.services.model.AccountSummaryResult;
import com.selralin.services.model.GetPaymentResult;
import com.selralin.services.model.PaymentDetailsVO;
import com.selralin.services.model.PaymentStatusForCustomerEnum;
import com.selralin.services.model.TransactionVO;
import com.selralin.utils.CalendarUtils;
import com.selralin.validators.PaymentValidator;
import com.selralin.validators.ScheduledPaymentsFetcher;
import com.selralin.validators.ScheduledPaymentsFetcherI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

    /**
     * Every validator call gets DUE (noon ET, 20 May) as the due date and CYCLE_END (noon ET, 25
     * May) as the cycle end.
     */
    private static final Date DUE = eastern(2024, 5, 20, 12);
    private static final Date CYCLE_END = eastern(2024, 5, 25, 12);

    /**
     * These are the totals the stub fetcher reports as already pending. They start at zero, and
     * tests set them and then reset them before the next case.
     */
    private double today;
    private double cycle;
    /**
     * The stub reads today and cycle when it is called, not when it is built, so changing a field
     * affects validators that already exist.
     */
    private final ScheduledPaymentsFetcherI fetcher = new ScheduledPaymentsFetcherI() {
        public double paymentsToPostToday() {
            return today;
        }

        public double paymentsToPostThisCycle() {
            return cycle;
        }
    };

    /**
     * Builds a Date for a wall-clock hour in America/New_York with a 1-based month. clear() zeroes
     * minutes, seconds and milliseconds, so equal arguments give equal Dates, which the
     * assertEquals on add45Days needs.
     */
    private static Date eastern(int year, int month, int day, int hour) {
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
        cal.clear();
        // Calendar months are 0-based, so May is passed as 5 and stored as 4.
        cal.set(year, month - 1, day, hour, 0);
        return cal.getTime();
    }

    /** The error of a payment of the given type and amount, or "OK"; balance 1000, statement 800, minimum 50. */
    private String check(PaymentAmountType type, boolean scheduled, double amount, Date date, boolean rsa) {
        // The server's current date is set to 10 May, 9 a.m. ET, before the due date, so the
        // due-date windows play no part here. Each check call sets it again.
        BarclayCardApplication.getApplication().setLastDateFromServer(eastern(2024, 5, 10, 9));
        PaymentValidator validator = PaymentValidator.getValidator(type, scheduled, fetcher);
        // Arguments in order are amount, date, balance 1000, statement 800, minimum 50, due date,
        // cycle end and rsa. Only on failure is getError read.
        return validator.isOkToPay(amount, date, 1000, 800, 50, DUE, CYCLE_END, rsa) ? "OK" : validator.getError().name();
    }

    @Test
    public void amountsAreCheckedAgainstTheLimitAndTheBalances() {
        // The same 5000 one-time payment fails with EXCEEDS_MAX_AMOUNT when rsa is false and with
        // OTHER_GT_BALANCE when rsa is true.
        assertEquals("EXCEEDS_MAX_AMOUNT", check(PaymentAmountType.FIXED, false, 5000, DUE, false));
        assertEquals("OTHER_GT_BALANCE", check(PaymentAmountType.FIXED, false, 5000, DUE, true));
        assertEquals("OK", check(PaymentAmountType.FIXED, false, 1000, DUE, false));
        // A zero amount is below the minimum accepted.
        assertEquals("LESS_THAN_MIN_AMOUNT", check(PaymentAmountType.FIXED, false, 0, DUE, false));
        // A scheduled payment of 1500 passes even though it is above the 1000 balance. Together
        // with the 1501 case below, this puts the scheduled ceiling at exactly 1500.
        assertEquals("OK", check(PaymentAmountType.FIXED, true, 1500, DUE, false));
        PaymentValidator minimum = PaymentValidator.getValidator(PaymentAmountType.MINIMUM, false, fetcher);
        // Here the balance is 40 and the minimum is 60. The return value is ignored and only the
        // error is read.
        minimum.isOkToPay(60, DUE, 40, 800, 60, DUE, CYCLE_END, false);
        assertEquals("MINIMUM_GT_CURRENT", minimum.getError().name());
        PaymentValidator full = PaymentValidator.getValidator(PaymentAmountType.FULL, false, fetcher);
        // A full-statement payment is refused when the statement balance is 0.
        full.isOkToPay(0, DUE, 1000, 0, 50, DUE, CYCLE_END, false);
        assertEquals("NO_STATEMENT_BALANCE", full.getError().name());
    }

    @Test
    public void pendingPaymentsCountTowardTodayAndTheCycle() {
        // With 200 already posting today, a payment of 800 (total 1000) passes and 801 (total
        // 1001) gives TOO_MUCH_TODAY.
        today = 200;
        assertEquals("TOO_MUCH_TODAY", check(PaymentAmountType.FIXED, false, 801, DUE, false));
        assertEquals("OK", check(PaymentAmountType.FIXED, false, 800, DUE, false));
        today = 0;
        // today goes back to 0 so only the cycle total counts. 400 pending plus 1101 makes 1501,
        // one past the 1500 ceiling, which gives the plural PAYMENTS_EXCEED_BALANCE.
        cycle = 400;
        PaymentValidator validator = PaymentValidator.getValidator(PaymentAmountType.FIXED, true, fetcher);
        validator.isOkToPay(1101, DUE, 1000, 800, 50, DUE, CYCLE_END, false);
        assertEquals("PAYMENTS_EXCEED_BALANCE", validator.getError().name());
        // With nothing pending, 1501 on its own gives the singular PAYMENT_EXCEEDS_BALANCE.
        cycle = 0;
        assertEquals("PAYMENT_EXCEEDS_BALANCE", check(PaymentAmountType.FIXED, true, 1501, DUE, false));
    }

    @Test
    public void datesLimitTheMinimumAndStatementTypes() {
        // A scheduled minimum payment dated the day after DUE is refused, while a full payment on
        // the due date itself at 2 p.m. passes.
        assertEquals("AFTER_DUE_DATE", check(PaymentAmountType.MINIMUM, true, 50, eastern(2024, 5, 21, 9), false));
        assertEquals("OK", check(PaymentAmountType.FULL, true, 800, eastern(2024, 5, 20, 14), false));
        // After 7 p.m. ET on the due date and until the cycle ends only "other" payments are taken.
        PaymentValidator minimum = PaymentValidator.getValidator(PaymentAmountType.MINIMUM, false, fetcher);
        // Server time moves to 8 p.m. ET on the due date.
        BarclayCardApplication.getApplication().setLastDateFromServer(eastern(2024, 5, 20, 20));
        assertEquals(false, minimum.isOkToPay(50, DUE, 1000, 800, 50, DUE, CYCLE_END, false));
        assertEquals("WRONG_TYPE_FOR_DATE", minimum.getError().name());
        assertEquals(true, PaymentValidator.getValidator(PaymentAmountType.FIXED, false, fetcher)
                .isOkToPay(50, DUE, 1000, 800, 50, DUE, CYCLE_END, false));
        // At 1 a.m. on 26 May, past CYCLE_END, the same validator object accepts the minimum
        // payment again.
        BarclayCardApplication.getApplication().setLastDateFromServer(eastern(2024, 5, 26, 1));
        assertEquals(true, minimum.isOkToPay(50, DUE, 1000, 800, 50, DUE, CYCLE_END, false));
    }

    @Test
    public void theLastPaymentDateIsFortyFiveDaysAfterTheFirst() {
        // Counting from 10 May, the 21 days left in May plus 24 days of June make 45, and the hour
        // of 9 is kept.
        assertEquals(eastern(2024, 6, 24, 9), CalendarUtils.add45Days(eastern(2024, 5, 10, 9)));
    }

    /**
     * The date string is stored as given, so tests can mix slash and dash formats.
     */
    private static PaymentDetailsVO payment(String date, double amount, PaymentStatusForCustomerEnum status) {
        PaymentDetailsVO payment = new PaymentDetailsVO();
        payment.setPaymentDate(date);
        payment.setAmount(BigDecimal.valueOf(amount));
        payment.setStatusForCustomer(status);
        return payment;
    }

    @Test
    public void fetcherSumsScheduledAndInProcessPaymentsOfTodayAndTheCycle() {
        BarclayCardApplication app = BarclayCardApplication.getApplication();
        // This date acts as "today" for the fetcher: the expected total for today is made of the
        // 10 May payments.
        app.setFirstAvailablePaymentDate(eastern(2024, 5, 10, 9));
        AccountSummaryResult summary = new AccountSummaryResult();
        summary.setTransactionVO(new TransactionVO());
        summary.getTransactionVO().setNextStatementDate("05-25-2024");
        app.setSummaryResult(summary);
        List<PaymentDetailsVO> payments = new ArrayList<PaymentDetailsVO>();
        // Today is 10 (scheduled) plus 20 (in process, dash format) = 30, and the processed 40 is
        // excluded. The cycle is 10 + 20 + 80 (25 May, the statement date) = 110, and 160 on 26
        // May falls outside.
        payments.add(payment("05/10/2024", 10, PaymentStatusForCustomerEnum.SCHEDULED));
        payments.add(payment("05-10-2024", 20, PaymentStatusForCustomerEnum.IN_PROCESS));
        payments.add(payment("05/10/2024", 40, PaymentStatusForCustomerEnum.PROCESSED));
        payments.add(payment("05/25/2024", 80, PaymentStatusForCustomerEnum.SCHEDULED));
        payments.add(payment("05/26/2024", 160, PaymentStatusForCustomerEnum.SCHEDULED));
        GetPaymentResult result = new GetPaymentResult();
        result.setPaymentDetailsVO(payments);
        app.setGetPaymentResult(result);

        // The real fetcher reads the first payment date, the summary and the payment list from the
        // application set up above.
        ScheduledPaymentsFetcher fetcher = new ScheduledPaymentsFetcher(app);
        assertEquals(30, fetcher.paymentsToPostToday(), 0.001);
        assertEquals(110, fetcher.paymentsToPostThisCycle(), 0.001);
    }
}
