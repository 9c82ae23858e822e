/*
 * Drives the environment chooser end to end. In the QA environment, dummy responses for
 * authentication and the card summary let any credentials reach the summary screen. After
 * switching to PROD, the same credentials fail and only the known account logs in.
 */
package com.selralin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.selralin.AppTestBase;
import com.selralin.BarclayCardApplication;
import com.selralin.BarclayCardApplication.AppEnvironment;
import com.selralin.R;
import com.selralin.cardsummary.CardSummaryFragment;
import com.selralin.login.LoginActivity;
import com.selralin.services.UrlManager.UrlKey;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChooseEnvironmentTest extends AppTestBase {

    /**
     * Sets up a fresh chooser and taps the env_list child at the environment's ordinal plus one
     * (ordinal 0 taps child 1), so the list has to keep AppEnvironment's declaration order.
     */
    private static ChooseEnvironmentActivity choose(AppEnvironment environment) {
        ChooseEnvironmentActivity chooser = Robolectric.buildActivity(ChooseEnvironmentActivity.class).setup().get();
        ((LinearLayout) chooser.findViewById(R.id.env_list)).getChildAt(environment.ordinal() + 1).performClick();
        idle();
        return chooser;
    }

    /**
     * Selects the spinner row at the key's ordinal, so the rows must follow UrlKey's order; Next
     * leaves the dialog open so another key can be entered.
     */
    private static void dummy(View dialog, UrlKey key, String file) {
        ((Spinner) dialog.findViewById(R.id.url_spinner)).setSelection(key.ordinal());
        idle();
        ((EditText) dialog.findViewById(R.id.et_dummy_response)).setText(file);
        dialog.findViewById(R.id.NextBtn).performClick();
    }

    @Test
    public void dummyResponsesAnswerInTheQaEnvironmentThenProdUsesTheServer() {
        ChooseEnvironmentActivity chooser = choose(AppEnvironment.SEETESTQA01);
        // The QA choice has to show a fragment tagged "dummyResponse"; both keys are entered in
        // its one view before Done.
        View dialog = ((DialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("dummyResponse")).getView();
        dummy(dialog, UrlKey.AUTHENTICATE, chooser.getString(R.string.dummy_auth_response));
        dummy(dialog, UrlKey.SUMMARY, chooser.getString(R.string.dummy_summary_response));
        dialog.findViewById(R.id.doneBtn).performClick();
        LoginActivity login = follow(chooser, LoginActivity.class);

        typeAndLogIn(login, "anyone", "anything");
        MainSlidingActivity main = follow(login, MainSlidingActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(CardSummaryFragment.class.toString()).isVisible());
        // The balance comes from the dummy summary response set above, compared with a tolerance
        // of 0.001 because it is a double.
        assertEquals(1262.40, BarclayCardApplication.getApplication().getSummaryResult().getAccountVO().getCurrentBalance(), 0.001);

        chooser = choose(AppEnvironment.PROD);
        assertEquals(AppEnvironment.PROD, BarclayCardApplication.getApplication().getCurrentEnvironment());
        login = follow(chooser, LoginActivity.class);
        typeAndLogIn(login, "anyone", "anything");
        // In PROD the dummy answers no longer count, so the made-up credentials get the
        // invalid-login message and only the known account reaches the main screen.
        assertEquals(login.getString(R.string.error_invalid_login), dialogMessage());
        typeAndLogIn(login, "jsmith", "Passw0rd1");
        follow(login, MainSlidingActivity.class);
    }
}
