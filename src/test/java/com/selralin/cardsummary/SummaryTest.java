/*
 * Robolectric UI tests that log in and check what the card summary shows: the balance, rate and
 * fee figures, the transaction list and its order, a second card picked in the card selector, the
 * balance peek on the login screen, the greeting for a remembered user and the forgot-password
 * screen. Each test begins through helpers from AppTestBase and then reads views by id. summary
 * finds the summary fragment by the tag it is added under. transactions reads the list after the
 * header tap and keeps only the Transaction items. Any test that changes bank data does so before
 * logging in, so the summary is built from the changed data.
 */
package com.selralin.cardsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.login.ForgotPasswordActivity;
import com.selralin.login.LoginActivity;
import com.selralin.services.model.Transaction;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class SummaryTest extends AppTestBase {

    private static View summary(MainSlidingActivity main) {
        // The tag is CardSummaryFragment.class.toString(), so if no fragment with that tag is
        // attached, or its view is not created yet, this throws a NullPointerException instead of
        // failing an assertion.
        return main.getSupportFragmentManager().findFragmentByTag(CardSummaryFragment.class.toString()).getView();
    }

    /** The transactions the summary lists, one description a line, after its header row. */
    private static String transactions(MainSlidingActivity main) {
        // The header is clicked before the adapter is read, and the expected strings in the tests
        // are the list's contents after that click.
        summary(main).findViewById(R.id.rl_transactionsHeader).performClick();
        ListAdapter adapter = ((ListView) summary(main).findViewById(R.id.phlv_transactions)).getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Items that are not Transaction objects are skipped, so the result holds only
            // descriptions, each ending in a newline, and is "" when no transactions are listed.
            if (item instanceof Transaction) {
                text.append(((Transaction) item).getTransactionDescription()).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void summaryShowsTheCardsDataAfterLogin() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        assertTrue(summary(main).isShown());
        String screen = screenText(summary(main));
        // Each value only has to appear somewhere in the summary's text, and the full text goes
        // into the failure message so a mismatch shows what was drawn.
        for (String shown : new String[] {"$1,262.40", "$3,737.60", "15.99%", "15,230", "$35.00", "Payment due date"}) {
            assertTrue(shown + " in " + screen, screen.contains(shown));
        }
        // Pending first, then posted, each newest first.
        assertEquals("CORNER COFFEE\nCITY FUEL\nGROCERY MART\nBOOK NOOK\nPAYMENT - THANK YOU\n", transactions(main));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void summaryWithoutTransactionDataShowsNoTransactions() throws Exception {
        ((Map<String, Object>) bankData("summary").get("1001")).remove("posted");
        // The posted transactions of card 1001 were removed from the bank data before this login,
        // so the balance must still show and the list must come back empty without an error.
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        assertTrue(screenText(summary(main)).contains("$1,262.40"));
        assertEquals("", transactions(main));
    }

    @Test
    public void cardSelectorOpensTheChosenCard() {
        LoginActivity login = startApp();
        typeAndLogIn(login, "ajones", "Passw0rd2");
        CardSelectorMainActivity selector = follow(login, CardSelectorMainActivity.class);
        ListView cards = (ListView) selector.findViewById(R.id.lv_cards);
        // performItemClick with a null view at position 1, id 1 chooses the second card, whose
        // figures and overdue status the summary must then show.
        cards.performItemClick(null, 1, 1);

        // follow is given the selector, because it is the selector, not the login screen, that
        // opens the main activity once a card is chosen.
        MainSlidingActivity main = follow(selector, MainSlidingActivity.class);
        String screen = screenText(summary(main));
        assertTrue(screen, screen.contains("$640.00") && screen.contains("21.49%"));
        assertTrue(screen, screen.contains(main.getString(R.string.payment_status_overdue)));
        assertEquals("PIZZA PALACE\nHARDWARE HUB\n", transactions(main));
    }

    @Test
    public void peekShowsBalancesUntilACardThatCannotPeekLogsIn() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        main.findViewById(R.id.btn_menu).performClick();
        // The last child of the menu panel is cast to a CheckBox and checked, and the next launch
        // is then expected to show that card's name and balance in the peek layout.
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.menu_panel);
        ((CheckBox) menu.getChildAt(menu.getChildCount() - 1)).setChecked(true);

        LoginActivity login = startApp();
        // Pending work runs before the peek layout is read, because its text is asserted right
        // after.
        idle();
        String peek = screenText(login.findViewById(R.id.peek_layout));
        assertTrue(peek, peek.contains("Cash Back Rewards Card ending in 1234") && peek.contains("$1,262.40"));

        typeAndLogIn(login, "ajones", "Passw0rd2");
        // After the user whose card cannot peek logs in, a fresh login screen must no longer show
        // the peek view.
        assertFalse(startApp().findViewById(R.id.peek_view).isShown());
    }

    @Test
    public void rememberedUserIsGreetedByFirstName() {
        LoginActivity login = startApp();
        ((ToggleButton) login.findViewById(R.id.saveUname_switch)).setChecked(true);
        // With the save-username toggle on, the next launch must fill in the username with only
        // its first four characters shown and the rest as asterisks.
        typeAndLogIn(login, "jsmith", "Passw0rd1");
        follow(login, MainSlidingActivity.class);

        login = startApp();
        assertEquals("jsmi********", ((EditText) login.findViewById(R.id.EditUsername)).getText().toString());
        ((EditText) login.findViewById(R.id.EditPassword)).setText("Passw0rd1");
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        follow(login, MainSlidingActivity.class);
        // The latest dialog is the welcome dialog. It must greet by first name and already be
        // closed once the main activity has been followed.
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) greeting.findViewById(R.id.tv_welcome)).getText().toString().endsWith(" John"));
        assertFalse(greeting.isShowing());
    }

    @Test
    public void forgotPasswordScreenOpensAndGoesBack() {
        LoginActivity login = startApp();
        login.findViewById(R.id.TextViewFgtUnamePwd).performClick();
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        assertTrue(screenText(forgot.findViewById(R.id.txtForgotLogin)).contains("Customer Service"));
        forgot.findViewById(R.id.btn_back).performClick();
        // The back button only has to finish the forgot-password activity, so isFinishing is
        // checked instead of a newly started activity.
        assertTrue(forgot.isFinishing());
    }
}
