/*
 * Covers the purchase planner from both sides. One test drives the screen: entry validation, the
 * calculated monthly payment, and the panel's state after calculating. The other calls the static
 * helpers directly with round numbers.
 */
package com.selralin.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;
import com.selralin.utils.PurchasePlannerUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PurchasePlannerTest extends AppTestBase {

    @Test
    public void planOverTwelveMonthsShowsTheMonthlyPayment() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Purchase planner");
        main.findViewById(R.id.btn_startPlanner).performClick();
        idle();
        assertTrue(((TextView) main.findViewById(R.id.purchaseAprTxtView)).getText().toString().contains("15.99%"));
        main.findViewById(R.id.calculateBtn).performClick();
        // Calculating with no amount entered gives the amount error dialog and no result.
        assertEquals(main.getString(R.string.purchase_amount_error), dialogMessage());
        ((EditText) main.findViewById(R.id.et_purchaseAmount)).setText("120000");
        // The first row declines including the existing balance and the second picks the one-year
        // term.
        main.findViewById(R.id.rl_includeBalanceNo).performClick();
        main.findViewById(R.id.rl_y1).performClick();
        main.findViewById(R.id.calculateBtn).performClick();
        idle();
        // $1,200 at 15.99% over 12 months: $108.87 a month
        assertEquals("$109", ((TextView) main.findViewById(R.id.tv_EstimatedMonthlyPayment)).getText().toString());
        assertEquals("$1,200.00", ((TextView) main.findViewById(R.id.purchaseAmount)).getText().toString());
        // The entry panel stays slid out over the results until "Change" brings it back.
        assertTrue(main.findViewById(R.id.plannerEntryLayout).getAnimation().getFillAfter());
        // While the results are showing, calculate is disabled, so it cannot be pressed through
        // the slid-out panel.
        assertFalse(main.findViewById(R.id.calculateBtn).isEnabled());
        main.findViewById(R.id.changePlanner).performClick();
        assertTrue(main.findViewById(R.id.calculateBtn).isEnabled());
    }

    @Test
    public void paymentsPayOffTheTotalWithInterestOrEvenlyWithout() {
        // A rate of 12 returns 0.01, so the argument is an annual percentage and the result is the
        // monthly fraction.
        double rate = PurchasePlannerUtils.calaulateMonthlyRate(12);
        assertEquals(0.01, rate, 1e-12);
        double payment = PurchasePlannerUtils.calculateMonthlyPayment(1000, 12, rate);
        // $1000 at 1% a month over 12 payments comes to about $88.85 a month.
        assertEquals(88.85, payment, 0.005);
        // The list starts with the opening balance and adds one entry per month: 13 values for 12
        // months.
        List<Integer> balances = PurchasePlannerUtils.getListOfPayments(new ArrayList<Integer>(), 12, 1000, payment, rate);
        assertEquals(13, balances.size());
        assertEquals(1000, (int) balances.get(0));
        // After the first month, 1000 × 1.01 − 88.85 = 921.15, and the list holds it as 921.
        assertEquals(921, (int) balances.get(1));
        assertEquals(0, (int) balances.get(12));
        // With a zero rate the payment is an even split: 1200 / 24 = 50.
        assertEquals(50, PurchasePlannerUtils.calculateMonthlyPayment(1200, 24, 0), 1e-9);
    }
}
