/*
 * Drives a complete balance transfer to a loan through the real screens and checks that a lender
 * name with characters outside Latin-1 comes back unchanged on the confirmation screen. Each tap
 * is followed by an idle, so every step starts from the screen the previous one produced.
 */
package com.selralin.services;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.tools.balancetransfer.BalanceTransferDataManager;
import com.selralin.tools.balancetransfer.BalanceTransferMakeFragmentActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

public class JsonBodyTest extends AppTestBase {

    /**
     * Clicks the view with the given id and then idles, so the next step sees the result of the
     * click.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLenderNameOutsideLatin1ReachesTheBankAsTyped() {
        // The data manager is a process-wide singleton, so the list is cleared first; entries left
        // by an earlier test would otherwise change what this flow shows.
        BalanceTransferDataManager.getInstance().clearList();
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Balance transfer");
        ListView offers = (ListView) main.findViewById(R.id.list_view);
        // Clicks the select button inside the first offer row. The row is built straight from the
        // adapter instead of being found on screen.
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.btn_selectOffer).performClick();
        idle();
        BalanceTransferMakeFragmentActivity bt = follow(main, BalanceTransferMakeFragmentActivity.class);
        // The default transfer type is switched to a loan before any loan fields can be reached.
        tap(bt, R.id.changeTransferType);
        tap(bt, R.id.chk_loan);
        tap(bt, R.id.loan_detail_layout);
        field(bt, R.id.et_loan_number).setText("7001234567");
        // These letters fall outside Latin-1, so a body sent in a narrower encoding would mangle
        // them and the final contains check would fail.
        field(bt, R.id.et_full_name).setText("Bank Spółdzielczy Łódź");
        field(bt, R.id.et_primary_address).setText("1 Main St");
        field(bt, R.id.et_city).setText("Dover");
        Spinner states = (Spinner) bt.findViewById(R.id.spinner_state);
        // Selects the state by its position in the spinner's own adapter, so the test does not
        // depend on where the entry sits in the list.
        states.setSelection(((ArrayAdapter<String>) states.getAdapter()).getPosition("Delaware"));
        // Idles after the selection so the spinner's selection callback runs before the zip code
        // is typed.
        idle();
        field(bt, R.id.et_zip_code).setText("19901");
        tap(bt, R.id.btn_done);
        tap(bt, R.id.transfer_amount_layout);
        // The amount is entered in a dialog fragment found by its tag, not in the activity's own
        // layout, so its views are reached through the fragment's view.
        DialogFragment amount = (DialogFragment) bt.getSupportFragmentManager().findFragmentByTag("enteramountdialog");
        ((EditText) amount.getView().findViewById(R.id.et_points_value)).setText("50000");
        amount.getView().findViewById(R.id.btn_done).performClick();
        idle();
        // Two presses of next move past the intermediate steps to the agreement step.
        tap(bt, R.id.next);
        tap(bt, R.id.next);
        tap(bt, R.id.agreeCheckbox);
        tap(bt, R.id.btn_complete_transfer);
        // Completing the transfer opens a challenge dialog found by its tag; the transfer finishes
        // only after the answer is submitted.
        DialogFragment challenge = (DialogFragment) bt.getSupportFragmentManager().findFragmentByTag("rewards_rsa");
        ((EditText) challenge.getView().findViewById(R.id.et_rsa_ans)).setText("Rex");
        challenge.getView().findViewById(R.id.btn_submitRSA).performClick();
        idle();
        String thanks = screenText(bt.findViewById(android.R.id.content));
        // The account number typed above is 7001234567, so the summary shows only its last four
        // digits, 4567, after the lender name.
        assertTrue(thanks, thanks.contains("Bank Spółdzielczy Łódź ending in 4567\n$515.00\nProcessing"));
    }
}
