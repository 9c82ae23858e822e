/*
 * Drives the balance-transfer screens end to end: picking an offer, queuing card, loan and
 * bank-account transfers, passing the security question or identity check, and reading the history
 * on the main screen. Helpers build each step from clicks and typing, each followed by idle(), so
 * server answers land first. Amounts are typed in cents, and screen text is read as one string, so
 * assertions match labels and values on adjacent lines. Server data is seeded per test, and the
 * transfer queue, held by a singleton the base class leaves alone, is emptied before each test.
 */
package com.selralin.balancetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.constants.Constants;
import com.selralin.login.LoginActivity;
import com.selralin.services.ServiceException;
import com.selralin.services.model.OfferInstanceList;
import com.selralin.tools.balancetransfer.BalanceTransferDataManager;
import com.selralin.tools.balancetransfer.BalanceTransferDetail;
import com.selralin.tools.balancetransfer.BalanceTransferFragment;
import com.selralin.tools.balancetransfer.BalanceTransferMakeFragmentActivity;
import com.selralin.tools.balancetransfer.BalanceTransferType;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.Map;

public class BalanceTransferTest extends AppTestBase {

    /** The transfer in progress lives as long as the app's process; each test starts a new one. */
    @Before
    public void newTransfer() {
        // Without this, transfers queued by an earlier test would be listed or submitted again.
        BalanceTransferDataManager.getInstance().clearList();
    }

    private static String screen(Activity activity) {
        return screenText(activity.findViewById(android.R.id.content));
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * setText runs the field's text watchers at once, so no idle() follows.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void row(Activity activity, int list, int index, int id) {
        ListView rows = (ListView) activity.findViewById(list);
        // The row is built by the adapter, not taken from the list on screen; the listeners the
        // adapter sets still fire, so an index can reach rows that are not laid out.
        View row = rows.getAdapter().getView(index, null, rows);
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    /** Opens the offers from the menu and picks one. */
    private static BalanceTransferMakeFragmentActivity pickOffer(MainSlidingActivity main, int index) {
        tapMenu(main, "Balance transfer");
        // Taps the select button of the offer row at the given index.
        row(main, R.id.list_view, index, R.id.btn_selectOffer);
        return follow(main, BalanceTransferMakeFragmentActivity.class);
    }

    private static View dialog(BalanceTransferMakeFragmentActivity bt, String tag) {
        // Throws NullPointerException if no fragment with the tag is present.
        return ((DialogFragment) bt.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Types the amount in cents in the amount dialog and taps done. */
    private static void enterAmount(BalanceTransferMakeFragmentActivity bt, String cents) {
        // The amount is typed in cents: "124654" becomes $1,246.54.
        tap(bt, R.id.transfer_amount_layout);
        ((EditText) dialog(bt, "enteramountdialog").findViewById(R.id.et_points_value)).setText(cents);
        dialog(bt, "enteramountdialog").findViewById(R.id.btn_done).performClick();
        idle();
    }

    /** Enters a card number of a known bank, takes its first match and queues the amount. */
    private static void cardTransfer(BalanceTransferMakeFragmentActivity bt, String number, String cents) {
        tap(bt, R.id.cc_number_layout);
        type(bt, R.id.et_cc_number, number);
        tap(bt, R.id.btn_done);
        // Takes the first bank that the number matched.
        row(bt, R.id.bank_list, 0, 0);
        enterAmount(bt, cents);
        // Next queues the transfer and shows the list of queued ones.
        tap(bt, R.id.next);
    }

    @SuppressWarnings("unchecked")
    private static void bankForm(Activity activity, String name, String state, String zip) {
        type(activity, R.id.et_full_name, name);
        type(activity, R.id.et_primary_address, "1 Main St");
        type(activity, R.id.et_city, "Dover");
        Spinner states = (Spinner) activity.findViewById(R.id.spinner_state);
        // The state is picked by its position in the spinner's adapter.
        states.setSelection(((ArrayAdapter<String>) states.getAdapter()).getPosition(state));
        // Spinner selection is reported through the looper, so the form learns the state only
        // after idle().
        idle();
        type(activity, R.id.et_zip_code, zip);
        tap(activity, R.id.btn_done);
    }

    private static void changeType(BalanceTransferMakeFragmentActivity bt, int type) {
        tap(bt, R.id.changeTransferType);
        tap(bt, type);
    }

    private static void bankAccountTransfer(BalanceTransferMakeFragmentActivity bt) {
        // A bank-account transfer of $400.00 to account 123456789, which later shows as ending in
        // 6789.
        changeType(bt, R.id.chk_ach);
        tap(bt, R.id.bank_detail_prompt_layout);
        type(bt, R.id.et_account_number, "123456789");
        bankForm(bt, "Dover Savings", "Delaware", "19901");
        enterAmount(bt, "40000");
    }

    /** Pauses and resumes the main screen, as when the transfer screens close. */
    private static void comeBack(MainSlidingActivity main) {
        // Robolectric does not resume main when the transfer activity finishes, so pause and
        // resume are called by hand to run the main screen's resume work.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        idle();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(String part) throws Exception {
        // The live map of the server's balancetransfer data; the reset before each test undoes
        // changes made through it.
        return (Map<String, Object>) bankData("balancetransfer").get(part);
    }

    private static MainSlidingActivity milesCard() {
        LoginActivity login = startApp();
        // This user has more than one card, so login leads to the card selector instead of the
        // main screen.
        typeAndLogIn(login, "ajones", "Passw0rd2");
        CardSelectorMainActivity selector = follow(login, CardSelectorMainActivity.class);
        ((ListView) selector.findViewById(R.id.lv_cards)).performItemClick(null, 0, 0);
        return follow(selector, MainSlidingActivity.class);
    }

    /** Picks the choice with the given text in the identity questions. */
    private static void choose(View verid, String text) {
        ViewGroup questions = (ViewGroup) verid.findViewById(R.id.ll_verid_questions);
        for (int i = 0; i < questions.getChildCount(); i++) {
            // Only group children hold answers, so others such as question labels are skipped;
            // every child of a group is taken to be a RadioButton, and each one with the text is
            // clicked, in any question.
            if (questions.getChildAt(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) questions.getChildAt(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    if (((RadioButton) group.getChildAt(j)).getText().toString().equals(text)) {
                        group.getChildAt(j).performClick();
                    }
                }
            }
        }
    }

    @Test
    public void offersOfTheCardAreListed() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Balance transfer");
        String offers = screen(main);
        // The first offer: 0% promotional rate, then 15.99%, with a 3% fee, a $5.00 minimum and no
        // maximum.
        assertTrue(offers, offers.contains("0%\n0% Promotional APR until") && offers.contains("after that 15.99%. "
                + "3% Balance transfer fee ($5.00 minimum / no maximum). Transaction must post to your account by"));
        // The second offer: 13.99%, with a 4% fee between $10.00 and $150.00.
        assertTrue(offers, offers.contains("13.99%\n4% Balance transfer fee ($10.00 minimum / $150.00 maximum). "));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anAccountThatIsNotActivatedGetsTheActivationPanel() throws Exception {
        ((Map<String, Object>) data("offers").get("1001")).put("accountStatus", "NEED_ACTIVATION");
        // The offer data is changed before login, so the first load already sees the new status.
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Balance transfer");
        String panel = screen(main);
        assertTrue(panel, panel.contains("No balance transfer offers\nAfter you receive and activate your new card")
                && panel.contains("Activate your card"));
        // The offer rows with their Select offer buttons are not shown.
        assertFalse(panel.contains("Select offer"));
    }

    @Test
    public void cardAndLoanTransfersAreSubmittedAfterTheChallengeAndShownInHistory() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        tap(bt, R.id.cc_number_layout);
        type(bt, R.id.et_cc_number, "5500111122223333");
        tap(bt, R.id.btn_done);
        // Row 1 picks the second bank that the number matched.
        row(bt, R.id.bank_list, 1, 0);
        enterAmount(bt, "124654");
        String card = screen(bt);
        // 3% of $1,246.54 is $37.40 after rounding, above the $5.00 minimum, and $1,246.54 plus
        // $37.40 is $1,283.94.
        assertTrue(card, card.contains("Lakeside Credit Union") && card.contains("$37.40") && card.contains("$1,283.94"));
        tap(bt, R.id.next);

        tap(bt, R.id.btn_add_more_transfers);
        // The second transfer is a loan of $500.00; 3% is $15.00, so its total is $515.00.
        changeType(bt, R.id.chk_loan);
        tap(bt, R.id.loan_detail_layout);
        type(bt, R.id.et_loan_number, "7001234567");
        bankForm(bt, "Summit Auto Finance", "Delaware", "19901");
        enterAmount(bt, "50000");
        tap(bt, R.id.next);
        String list = screen(bt);
        // The queued list shows each payee above its total.
        assertTrue(list, list.contains("Lakeside Credit Union\n$1,283.94") && list.contains("Summit Auto Finance\n$515.00"));

        tap(bt, R.id.next);
        tap(bt, R.id.agreeCheckbox);
        // Completing asks the security question in the rewards_rsa dialog; the answer is sent on
        // submit and handled in idle().
        tap(bt, R.id.btn_complete_transfer);
        ((EditText) dialog(bt, "rewards_rsa").findViewById(R.id.et_rsa_ans)).setText("Rex");
        dialog(bt, "rewards_rsa").findViewById(R.id.btn_submitRSA).performClick();
        idle();
        String thanks = screen(bt);
        // Each payee shows with the last four digits of its number: 3333 from the card and 4567
        // from the loan.
        assertTrue(thanks, thanks.contains("Lakeside Credit Union ending in 3333\n$1,283.94\nProcessing")
                && thanks.contains("Summit Auto Finance ending in 4567\n$515.00\nProcessing"));

        tap(bt, R.id.btn_done);
        // Done finishes the transfer activity.
        assertTrue(bt.isFinishing());
        comeBack(main);
        String history = screen(main);
        // History lists the loan before the card, newest first.
        assertTrue(history, history.contains("Summit Auto Finance ending in 4567\nIn Process\nLakeside Credit Union ending in 3333\nIn Process"));
        row(main, R.id.transfer_list, 0, R.id.balancetransfer_listitem);
        View details = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BT_HISTORY_DETAIL")).getView();
        // The first row's detail shows the reference the server gave and the loan total.
        assertTrue(screenText(details), screenText(details).contains("BT-100103") && screenText(details).contains("$515.00"));
    }

    @Test
    public void historyShowsPastTransfersAndNAForAMissingReference() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Balance transfer");
        tap(main, R.id.rl_btHistory);
        // Seeded history from the server's data, with a processed and a cancelled transfer.
        assertTrue(screen(main), screen(main).contains("Harbor Savings Bank ending in 2210\nProcessed\nFirst River Bank ending in 0987\nCancelled"));
        row(main, R.id.transfer_list, 1, R.id.balancetransfer_listitem);
        View details = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BT_HISTORY_DETAIL")).getView();
        // The second past transfer has no reference, shown as N/A.
        assertTrue(screenText(details), screenText(details).contains("Reference number\nN/A"));
    }

    @Test
    public void threeTransfersFromDifferentBanksPassTheIdentityCheck() {
        MainSlidingActivity main = milesCard();
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        // $200.00 shows as $210.00, $300.00 as $310.00 and the bank account's $400.00 as $412.00,
        // each being the amount plus its fee.
        cardTransfer(bt, "4111222233334444", "20000");
        tap(bt, R.id.btn_add_more_transfers);
        cardTransfer(bt, "5500999988887777", "30000");
        tap(bt, R.id.btn_add_more_transfers);
        bankAccountTransfer(bt);
        tap(bt, R.id.next);
        // With three queued, adding more is disabled and the limit message shows.
        assertFalse(bt.findViewById(R.id.btn_add_more_transfers).isEnabled());
        assertTrue(screen(bt), screen(bt).contains("You can request up to 3 transfers at a time."));

        // Back from the list, a fourth transfer is filled in, and Next stays disabled because
        // three are already queued.
        tap(bt, R.id.iv_backChevron);
        bankAccountTransfer(bt);
        assertFalse(bt.findViewById(R.id.next).isEnabled());
        // Returns to the queued transfers without adding the fourth.
        tap(bt, R.id.pending_transfer);
        tap(bt, R.id.next);
        tap(bt, R.id.agreeCheckbox);
        tap(bt, R.id.btn_complete_transfer);
        // This user gets identity questions instead of the security question; both answers are
        // picked before submitting.
        choose(dialog(bt, "verid"), "Orchard Avenue");
        choose(dialog(bt, "verid"), "Bayview Motors Credit");
        dialog(bt, "verid").findViewById(R.id.btn_submit_verid).performClick();
        idle();
        // A passed check closes the identity dialog.
        assertNull(bt.getSupportFragmentManager().findFragmentByTag("verid"));
        String thanks = screen(bt);
        // Only the three queued transfers are submitted; the fourth entry is not among them.
        assertTrue(thanks, thanks.contains("First River Bank ending in 4444\n$210.00\nProcessing")
                && thanks.contains("Harbor Savings Bank ending in 7777\n$310.00\nProcessing")
                && thanks.contains("Dover Savings ending in 6789\n$412.00\nProcessing"));
    }

    @Test
    public void wrongIdentityAnswersEndTheRequest() throws Exception {
        MainSlidingActivity main = milesCard();
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        cardTransfer(bt, "4111222233334444", "20000");
        tap(bt, R.id.next);
        tap(bt, R.id.agreeCheckbox);
        tap(bt, R.id.btn_complete_transfer);
        // Birch Lane is the wrong answer here.
        choose(dialog(bt, "verid"), "Birch Lane");
        choose(dialog(bt, "verid"), "Bayview Motors Credit");
        dialog(bt, "verid").findViewById(R.id.btn_submit_verid).performClick();
        idle();
        assertNull(bt.getSupportFragmentManager().findFragmentByTag("verid"));
        // The user is told the account is disabled, and the server's history gets no entry under
        // 2001.
        assertEquals(bt.getString(R.string.rsa_user_disabled), dialogMessage());
        assertNull(data("history").get("2001"));
    }

    @Test
    public void aQueuedTransferCanBeEditedAndDeleted() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        cardTransfer(bt, "4111222233334444", "20000");
        // $200.00 plus the 3% fee of $6.00 is $206.00; after the edit to $300.00 it is $309.00.
        assertTrue(screen(bt), screen(bt).contains("First River Bank\n$206.00"));
        // Tapping the queued row opens it for editing.
        row(bt, R.id.transfer_list, 0, R.id.balancetransfer_listitem);
        enterAmount(bt, "30000");
        tap(bt, R.id.btn_edit_finish);
        assertTrue(screen(bt), screen(bt).contains("First River Bank\n$309.00"));

        // Edit mode gives each row a delete button.
        tap(bt, R.id.tv_editbt);
        row(bt, R.id.transfer_list, 0, R.id.delete_bt_pending_transfer);
        assertTrue(screen(bt), screen(bt).contains("You have no transfers to submit."));
        // With nothing queued, Next is disabled.
        assertFalse(bt.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void refusedNumbersAmountsAndAddressesShowTheirMessages() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        tap(bt, R.id.cc_number_layout);
        // Too short to be a card number, so the refusal is a field error, not a dialog.
        type(bt, R.id.et_cc_number, "12345");
        tap(bt, R.id.btn_done);
        assertEquals(bt.getString(R.string.bt_credit_card_number_err), ((EditText) bt.findViewById(R.id.et_cc_number)).getError().toString());
        // A number the app takes as its own bank's is refused with a dialog.
        type(bt, R.id.et_cc_number, "4000123412341234");
        tap(bt, R.id.btn_done);
        assertEquals(Constants.ACC_NUM_ERROR_BARCLAY_BIN, dialogMessage());

        // A number no bank matches opens the bank form instead of the bank list.
        type(bt, R.id.et_cc_number, "9999888877776666");
        tap(bt, R.id.btn_done);
        // New York with a Delaware zip is refused; the same form with Delaware is accepted and its
        // address is shown.
        bankForm(bt, "Granite Bank", "New York", "19901");
        assertEquals(bt.getString(R.string.state_and_zip_doesnt_match), dialogMessage());
        bankForm(bt, "Granite Bank", "Delaware", "19901");
        assertTrue(screen(bt), screen(bt).contains("Granite Bank\n1 Main St\nDover Delaware, 19901"));

        // $50.00 gets a field error, and $4,000.00 is over the card's balance.
        enterAmount(bt, "5000");
        assertEquals(bt.getString(R.string.bt_amount_err), ((EditText) dialog(bt, "enteramountdialog").findViewById(R.id.et_points_value)).getError().toString());
        ((EditText) dialog(bt, "enteramountdialog").findViewById(R.id.et_points_value)).setText("400000");
        dialog(bt, "enteramountdialog").findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals(Constants.ERROR_GREATER_THAN_CURRENT_BALANCE, dialogMessage());

        // Closing the amount dialog returns to the entry screen, so the type can change.
        dialog(bt, "enteramountdialog").findViewById(R.id.btn_close).performClick();
        idle();
        changeType(bt, R.id.chk_loan);
        tap(bt, R.id.loan_detail_layout);
        type(bt, R.id.et_loan_number, "4000555566667777");
        bankForm(bt, "Own Loan", "Delaware", "19901");
        // For a loan, the own-bank check shows as a field error on the number instead of a dialog.
        assertEquals(Constants.ACC_NUM_ERROR_BARCLAY_BIN, ((EditText) bt.findViewById(R.id.et_loan_number)).getError().toString());
    }

    @Test
    public void aSecondSubmitSendsEachQueuedTransferOnce() throws Exception {
        logIn("jsmith", "Passw0rd1");
        BalanceTransferDataManager manager = BalanceTransferDataManager.getInstance();
        // An empty offer instance is enough to build the request; no screen is involved.
        manager.setOfferInstance(new OfferInstanceList());
        BalanceTransferDetail loan = new BalanceTransferDetail();
        loan.setType(BalanceTransferType.LOANS);
        loan.setTotal("515.00");
        manager.getBalTransferDetailList().add(loan);
        // The first build's result is dropped; the second must still hold one entry, not two.
        manager.createSubmitBalTransferRequest();
        assertEquals(1, manager.createSubmitBalTransferRequest().getJSONArray("balanceTransferRequests").length());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBankAccountNeedsAStateChosen() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        changeType(bt, R.id.chk_ach);
        tap(bt, R.id.bank_detail_prompt_layout);
        type(bt, R.id.et_account_number, "123456789");
        type(bt, R.id.et_full_name, "Dover Savings");
        type(bt, R.id.et_primary_address, "1 Main St");
        type(bt, R.id.et_city, "Dover");
        type(bt, R.id.et_zip_code, "19901");
        idle();
        // All fields but the state are filled, and Done stays disabled.
        assertFalse(bt.findViewById(R.id.btn_done).isEnabled());
        Spinner states = (Spinner) bt.findViewById(R.id.spinner_state);
        states.setSelection(((ArrayAdapter<String>) states.getAdapter()).getPosition("Delaware"));
        idle();
        // Choosing a state, once idle() delivers the selection, enables Done.
        assertTrue(bt.findViewById(R.id.btn_done).isEnabled());
    }

    /** Empties the state list of the form shown, so that its spinner has nothing selected. */
    private static void emptyStates(Activity activity) {
        ((ArrayAdapter<?>) ((Spinner) activity.findViewById(R.id.spinner_state)).getAdapter()).clear();
        // clear() notifies the spinner, which then has no selected item.
        idle();
    }

    @Test
    public void formsWhoseStateListEmptiesStayOpen() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        tap(bt, R.id.cc_number_layout);
        type(bt, R.id.et_cc_number, "9999888877776666");
        tap(bt, R.id.btn_done);
        // Opens the bank form for an unmatched card number before its states are emptied.
        emptyStates(bt);
        assertFalse(bt.findViewById(R.id.btn_done).isEnabled());

        // Closes the bank form and then the card number form.
        tap(bt, R.id.btn_close);
        tap(bt, R.id.btn_close);
        changeType(bt, R.id.chk_loan);
        tap(bt, R.id.loan_detail_layout);
        // The loan form's state list is emptied the same way.
        emptyStates(bt);
        assertFalse(bt.findViewById(R.id.btn_done).isEnabled());
    }

    @Test
    public void aFailureWithoutMessageShowsTheErrorAndBackLeavesTheFirstScreen() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        BalanceTransferMakeFragmentActivity bt = pickOffer(main, 0);
        ((BalanceTransferFragment) bt.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .serviceRequestFailed(new ServiceException("351", (String) null));
        // Code 351 with no message shows the generic unavailable text.
        assertEquals("We are sorry, but the service is currently unavailable.  Please try again at a later time.", dialogMessage());

        // A new transfer activity is opened; Back on its first screen finishes it rather than
        // stepping back.
        bt = pickOffer(main, 0);
        bt.onBackPressed();
        assertTrue(bt.isFinishing());
    }
}
