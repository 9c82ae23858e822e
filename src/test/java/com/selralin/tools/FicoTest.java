/*
 * Tests the credit score screen end to end. The first test enrolls the first user, views the score
 * and its history graph, then opts out. The second checks that a card with no score shows the
 * server's reason, both right after enrolling and after a fresh login. Navigation goes through the
 * side menu by title, and screen text is read from the activity's content view.
 */
package com.selralin.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jjoe64.graphview.LineGraphView;
import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.login.LoginActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

public class FicoTest extends AppTestBase {

    private static String ficoTitle(MainSlidingActivity main) {
        return main.getString(R.string.fico_score_title);
    }

    private static String screen(MainSlidingActivity main) {
        return screenText(main.findViewById(android.R.id.content));
    }

    @Test
    public void optInShowsScoreAndHistoryThenOptOutReturnsToOptIn() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, ficoTitle(main));
        // Accepting the opt-in replaces the offer with the score screen.
        main.findViewById(R.id.btn_accept).performClick();
        idle();
        String score = screen(main);
        assertTrue(score, score.contains("742"));
        assertTrue(score, score.contains("Length of time accounts have been established"));

        ViewGroup header = (ViewGroup) main.findViewById(R.id.fhvg_header);
        // The second child of the header switches the screen to the history graph.
        header.getChildAt(1).performClick();
        idle();
        ViewGroup graph = (ViewGroup) main.findViewById(R.id.scoreGraph);
        assertEquals(1, graph.getChildCount());
        assertTrue(graph.getChildAt(0) instanceof LineGraphView);
        // A pause and resume cycle must not add a second graph, so the child count is checked
        // again after it.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        idle();
        assertEquals(1, graph.getChildCount());
        // Leaving for another menu entry and coming back checks that the enrolled screen is
        // rebuilt, with the unenroll button available.
        tapMenu(main, "Manage alerts");
        tapMenu(main, ficoTitle(main));

        main.findViewById(R.id.btn_unenroll).performClick();
        // Unenrolling asks for confirmation, and only the positive button carries out the opt-out.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(main.findViewById(R.id.btn_accept));
        // Reopening from the menu still shows the opt-in, so the opt-out holds and is not just a
        // state of the current view.
        tapMenu(main, ficoTitle(main));
        assertNotNull(main.findViewById(R.id.btn_accept));
    }

    @Test
    public void cardWithoutScoreShowsTheServersReason() {
        // The loop runs two logins. Only the first taps accept, so the second pass passes only if
        // the enrollment from the first carries over to the new session.
        for (int session = 0; session < 2; session++) {
            LoginActivity login = startApp();
            typeAndLogIn(login, "ajones", "Passw0rd2");
            CardSelectorMainActivity selector = follow(login, CardSelectorMainActivity.class);
            ((ListView) selector.findViewById(R.id.lv_cards)).performItemClick(null, 1, 1);
            MainSlidingActivity main = follow(selector, MainSlidingActivity.class);
            tapMenu(main, ficoTitle(main));
            if (session == 0) {
                main.findViewById(R.id.btn_accept).performClick();
                idle();
                assertTrue(screen(main), screen(main).contains("not enough credit history"));
                // enrolled now: the menu, with the summary at hand, shows the same reason
                tapMenu(main, "Manage alerts");
                tapMenu(main, ficoTitle(main));
            }
            // after logging in again the menu fetches the summary first
            assertTrue(screen(main), screen(main).contains("not enough credit history"));
        }
    }
}
