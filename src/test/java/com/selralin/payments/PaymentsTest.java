/*
 * UI tests of the payments flow: choosing an amount, a funding account and a date, answering the
 * security-question challenge, submitting, and then checking the activity list, a payment's
 * details, the posting-timeframes chart, the per-cycle allowance and the lock after wrong answers.
 * tap clicks and then idles, so the next read sees what the click posted. chooseFirstAccount and
 * chooseDate fill in the form, and answer submits a challenge reply, in the same order as a user
 * would. reviewOtherAmount chains these steps for any amount. Dialog fragments are found by their
 * tags and their views through getDialog, since they are not in the activity's own hierarchy.
 */
package com.selralin.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.calendar.CalendarView;
import com.selralin.rsa.RSAFragment;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PaymentsTest extends AppTestBase {

    private static String screen(MainSlidingActivity main) {
        // All text under the content root is read, so a check passes whichever fragment fills the
        // screen at that moment.
        return screenText(main.findViewById(android.R.id.content));
    }

    private static void tap(MainSlidingActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling after each click lets the work the click posted finish before anything is
        // asserted.
        idle();
    }

    /** Picks the first bank account in the selection dialog. */
    private static void chooseFirstAccount(MainSlidingActivity main) {
        tap(main, R.id.tv_payFrom);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("external_accounts");
        ListView accounts = (ListView) dialog.getDialog().findViewById(R.id.ext_acct_list);
        // Clicking the first row chooses that account, and b_done confirms the choice and closes
        // the picker.
        accounts.getAdapter().getView(0, null, accounts).performClick();
        dialog.getDialog().findViewById(R.id.b_done).performClick();
        idle();
    }

    /** Taps the day that is the given number of days from today on the payment calendar. */
    private static String chooseDate(MainSlidingActivity main, int days) {
        tap(main, R.id.tv_paymentDate);
        CalendarView calendar = (CalendarView) main.findViewById(R.id.cv_paymentCalendar);
        // The target is today plus the given number of days.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        Calendar first = Calendar.getInstance();
        first.setTime(calendar.getMonth());
        // The grid's first cell is moved back to the Sunday on or before the calendar's month
        // date, because DAY_OF_WEEK is 1 on Sunday. A Wednesday (4), for example, moves back 3
        // days.
        first.add(Calendar.DAY_OF_MONTH, 1 - first.get(Calendar.DAY_OF_WEEK));
        // The cell is the number of whole days from the first cell to the target, rounded from the
        // millisecond difference over 86,400,000.
        int cell = (int) Math.round((day.getTimeInMillis() - first.getTimeInMillis()) / 86400000.0);
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7;
        // The grid is 7 columns by 6 rows, and the touch goes to the middle of the cell. For cell
        // 10, the column is 3 and the row 1, so x = 3.5 × width / 7 = width / 2 and y = 1.5 ×
        // height / 6 = height / 4.
        float y = (cell / 7 + 0.5f) * calendar.getHeight() / 6;
        // A single ACTION_UP at those coordinates, with zero times and meta state, is all the test
        // sends to pick the day.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The date comes back as MM/dd/yyyy in the US locale, the form that the confirmation and
        // activity screens are checked against.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
    }

    private static void answer(MainSlidingActivity main, String answer) {
        ((EditText) main.findViewById(R.id.et_rsa_ans)).setText(answer);
        tap(main, R.id.btn_submitRSA);
    }

    @Test
    public void minimumDuePaymentIsMadeAfterTheChallengeAndShowsAsScheduled() throws Exception {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Payments");
        tap(main, R.id.rb_minimumDue);
        chooseFirstAccount(main);
        String date = chooseDate(main, 3);
        tap(main, R.id.b_reviewPayment);
        // Review shows the first-pet challenge before any confirmation.
        assertTrue(screen(main).contains("What was the name of your first pet?"));
        // a reply whose body is null leaves the question to answer
        ((RSAFragment) main.getSupportFragmentManager().findFragmentByTag(RSAFragment.class.toString())).serviceRequestCompleted(null);
        assertTrue(screen(main).contains("What was the name of your first pet?"));

        // The lowercase reply here and the capitalized one in reviewOtherAmount both reach the
        // confirmation screen.
        answer(main, "rex");
        String confirm = screen(main);
        // The minimum due of $35.00 matches the figure the summary shows for this card.
        assertTrue(confirm, confirm.contains("$35.00") && confirm.contains("Everyday Checking 4321") && confirm.contains(date));
        tap(main, R.id.b_submitPayment);
        assertTrue(screen(main), screen(main).contains("Reference number P1001-0003"));

        tap(main, R.id.b_paymentDone);
        String activity = screen(main);
        // A scheduled row reads its date, its amount and SCHEDULED on consecutive lines.
        assertTrue(activity, activity.contains(date + "\n$35.00\nSCHEDULED"));
        // its details tell when it was asked for, in New York time, evenings too
        ListView payments = (ListView) main.findViewById(R.id.lv_payments);
        for (int i = 0; i < payments.getAdapter().getCount(); i++) {
            View row = payments.getAdapter().getView(i, null, payments);
            if (screenText(row).contains("SCHEDULED")) {
                row.performClick();
            }
        }
        idle();
        SimpleDateFormat shown = new SimpleDateFormat("MM/dd/yy hh:mm a", Locale.US);
        shown.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        String requested = ((TextView) main.findViewById(R.id.tv_payment_requested_on)).getText().toString();
        // The request time, parsed as New York time with a 12-hour clock and an AM/PM marker, must
        // be within 120,000 ms (two minutes) of now.
        assertTrue(requested, Math.abs(System.currentTimeMillis() - shown.parse(requested).getTime()) < 120000);
        main.onBackPressed();
        idle();
        // Two back presses, each followed by idle, must end on a screen that reports the scheduled
        // payment.
        main.onBackPressed();
        idle();
        assertTrue(screen(main), screen(main).contains("Payment scheduled for"));
    }

    @Test
    public void activityOpensAPaymentsDetailsAndThePostingTimeframes() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Payments");
        tap(main, R.id.b_paymentActivitySection);
        ListView payments = (ListView) main.findViewById(R.id.lv_payments);
        // The activity list starts with two payments, and the first is the one in process.
        assertEquals(2, payments.getAdapter().getCount());
        payments.getAdapter().getView(0, null, payments).performClick();
        idle();
        String detail = screen(main);
        assertTrue(detail, detail.contains("$100.00") && detail.contains("Everyday Checking - 4321")
                && detail.contains("P1001-0002") && detail.contains("WEB") && detail.contains("IN PROCESS"));

        main.onBackPressed();
        idle();
        tap(main, R.id.b_postingTimeframes);
        // The chart is a DialogFragment tagged "posting_chart".
        DialogFragment chart = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("posting_chart");
        assertTrue(screenText(chart.getDialog().findViewById(R.id.tv_payment_posting_reflected)).startsWith("Online payments by 8 p.m. ET post that day*"));
        chart.getDialog().findViewById(R.id.b_payment_posting_close).performClick();

        // Coming back to payments from another screen shows the section left.
        tapMenu(main, "Inbox");
        // Going back from the inbox must restore the payments screen with the activity section
        // still chosen, so the in-process payment is shown again.
        main.onBackPressed();
        idle();
        assertTrue(screen(main), screen(main).contains("IN PROCESS"));
    }

    /** Logs jsmith in and reviews a payment of the amount in three days, answering the challenge. */
    private static MainSlidingActivity reviewOtherAmount(String amount) {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Payments");
        tap(main, R.id.rb_otherAmount);
        ((EditText) main.findViewById(R.id.et_otherAmount)).setText(amount);
        chooseFirstAccount(main);
        chooseDate(main, 3);
        tap(main, R.id.b_reviewPayment);
        answer(main, "Rex");
        return main;
    }

    @Test
    public void paymentsOverTheCycleAllowanceShowTheRulesMessage() {
        MainSlidingActivity main = reviewOtherAmount("1662.41");
        // The payment in process today counts toward the cycle: 1662.41 + 100 > 1262.40 + 500.
        assertTrue(dialogMessage(), dialogMessage().endsWith("You have already scheduled $100.00 in online payments for this statement period."));

        ((EditText) main.findViewById(R.id.et_otherAmount)).setText("1662.40");
        // 1662.40 + 100.00 = 1762.40, which equals 1262.40 + 500 rather than going over it, so
        // this review passes to the submit screen.
        tap(main, R.id.b_reviewPayment);
        assertTrue(screen(main), screen(main).contains(main.getString(R.string.payment_submit)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCardWithoutTransactionDataIsStillPaid() throws Exception {
        ((Map<String, Object>) bankData("summary").get("1001")).remove("posted");
        // The card's posted transactions were removed before this login, and the payment must
        // still reach the submit screen.
        MainSlidingActivity main = reviewOtherAmount("100.00");
        assertTrue(screen(main), screen(main).contains(main.getString(R.string.payment_submit)));
    }

    @Test
    public void wrongAnswersAskAnotherQuestionUntilTheUserIsLocked() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Payments");
        tap(main, R.id.rb_minimumDue);
        chooseFirstAccount(main);
        chooseDate(main, 3);
        tap(main, R.id.b_reviewPayment);
        answer(main, "Fido");
        // A wrong answer brings the invalid-answer message and a second question.
        assertEquals(main.getString(R.string.invalid_answer_msg), dialogMessage());
        assertTrue(screen(main).contains("In what city were you born?"));
        answer(main, "Paris");
        answer(main, "Rome");
        // The third wrong answer locks the user out and returns to the card summary.
        assertEquals(main.getString(R.string.acc_locked_msg), dialogMessage());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(
                com.selralin.cardsummary.CardSummaryFragment.class.toString()).isVisible());

        tap(main, R.id.b_makeAPayment);
        tap(main, R.id.rb_minimumDue);
        chooseFirstAccount(main);
        chooseDate(main, 3);
        tap(main, R.id.b_reviewPayment);
        // Once locked, a new payment gets the locked message at review at once, with no question
        // asked.
        assertEquals(main.getString(R.string.acc_locked_msg), dialogMessage());
    }
}
