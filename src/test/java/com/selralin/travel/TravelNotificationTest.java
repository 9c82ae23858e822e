/*
 * Tests travel notifications for the first user: creating a notice, cancelling it, refusing a
 * return date before the departure, and a submitted notice with no destination. It also checks
 * that an ineligible card gets the server's message. Two helpers walk the wizard: one picks
 * destination rows, the other sets both date pickers relative to today; each ends by pressing
 * next.
 */
package com.selralin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.ListView;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.login.LoginActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class TravelNotificationTest extends AppTestBase {

    private static String screen(MainSlidingActivity main) {
        return screenText(main.findViewById(android.R.id.content));
    }

    /** Picks the destinations at the given rows and goes on to the dates. */
    private static void pickDestinations(MainSlidingActivity main, int... rows) {
        // Starts the wizard. With no rows given nothing is picked, which the test for a missing
        // destination relies on.
        main.findViewById(R.id.b_addTravelNotification).performClick();
        idle();
        ListView destinations = (ListView) main.findViewById(android.R.id.list);
        for (int row : rows) {
            // Each click toggles the row at that position, so several rows can be picked.
            destinations.performItemClick(null, row, row);
        }
        main.findViewById(R.id.b_next).performClick();
        idle();
    }

    /**
     * Both offsets count days from today. For (5, 12), departure moves 5 days ahead, then return
     * moves 12 − 5 = 7 more. For (10, 3) the second step is −7, so the return falls before the
     * departure.
     */
    private static void setDates(MainSlidingActivity main, int departureInDays, int returnInDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, departureInDays);
        ((DatePicker) main.findViewById(R.id.dp_departure)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        day.add(Calendar.DAY_OF_MONTH, returnInDays - departureInDays);
        ((DatePicker) main.findViewById(R.id.dp_return)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        main.findViewById(R.id.b_next).performClick();
        idle();
    }

    @Test
    public void createdNoticeIsListedAndCancellingRemovesIt() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Travel notification");
        assertTrue(screen(main), screen(main).contains("You have no travel notifications."));

        // Rows 1 and 3 are the two destinations shown below as a comma-separated pair.
        pickDestinations(main, 1, 3);
        setDates(main, 5, 12);
        assertTrue(screen(main), screen(main).contains("France, Japan"));
        main.findViewById(R.id.b_submit).performClick();
        idle();
        // The confirmation shows the status the server returned for the submitted request.
        assertTrue(screen(main), screen(main).contains("Status: REQUEST SCHEDULED"));

        main.findViewById(R.id.b_done).performClick();
        idle();
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // Done returns to the list, which now holds exactly the one new notice.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(screen(main), screen(main).contains("France, Japan"));

        // Clicking a notice asks to cancel it, and the positive button confirms.
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(screen(main), screen(main).contains("France"));
        // Reopening from the menu still shows no notices, so the cancel holds beyond the list in
        // memory.
        tapMenu(main, "Travel notification");
        assertTrue(screen(main), screen(main).contains("You have no travel notifications."));
    }

    @Test
    public void returnBeforeDepartureIsRefused() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Travel notification");
        pickDestinations(main, 0);
        setDates(main, 10, 3);
        // A return before the departure is caught at the date step with a dialog, before anything
        // is submitted.
        assertEquals(main.getString(R.string.travel_return_before_departure), dialogMessage());
    }

    @Test
    public void noticeWithoutDestinationShowsTheFaultReason() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Travel notification");
        pickDestinations(main);
        // The dates are valid, so only the empty destination list sets this request apart, and the
        // failure reason comes back from the server.
        setDates(main, 0, 2);
        main.findViewById(R.id.b_submit).performClick();
        idle();
        assertTrue(screen(main), screen(main).contains("Status: REQUEST FAILED"));
        assertTrue(screen(main), screen(main).contains("Reason: INVALID DESTINATION"));
    }

    @Test
    public void ineligibleCardGetsTheServersMessage() {
        LoginActivity login = startApp();
        typeAndLogIn(login, "ajones", "Passw0rd2");
        CardSelectorMainActivity selector = follow(login, CardSelectorMainActivity.class);
        ((ListView) selector.findViewById(R.id.lv_cards)).performItemClick(null, 0, 0);
        MainSlidingActivity main = follow(selector, MainSlidingActivity.class);
        tapMenu(main, "Travel notification");
        assertTrue(screen(main), screen(main).contains("Travel notifications are not available for this account."));
        // The add button's label is absent from the screen, so an ineligible card gets no way to
        // start a notice.
        assertFalse(screen(main), screen(main).contains(main.getString(R.string.travel_add)));
    }
}
