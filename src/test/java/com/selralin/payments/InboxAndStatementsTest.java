/*
 * Tests of the inbox and the statements screens: the unread badge falling as messages are read and
 * deleted, a reused row view showing the right message details, and a statement's transaction list
 * opening one transaction in detail. row asks the adapter for a new view each time instead of
 * taking a child the list has drawn, so every call reflects the adapter's current data, and
 * clicking it fires the listeners the adapter set. unreadBadge turns a badge that is not visible
 * into "none", so a hidden badge is told apart from any count.
 */
package com.selralin.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class InboxAndStatementsTest extends AppTestBase {

    private static View row(MainSlidingActivity main, int listId, int position) {
        ListView list = (ListView) main.findViewById(listId);
        // With a null convertView the adapter must build a new row, so no state carries over from
        // an earlier row.
        return list.getAdapter().getView(position, null, list);
    }

    private static String unreadBadge(MainSlidingActivity main) {
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_count);
        // Both INVISIBLE and GONE count as "none".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "none";
    }

    @Test
    public void readingThenDeletingMessagesLowersTheUnreadCount() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        // Two of the three messages start unread.
        assertEquals("2", unreadBadge(main));
        tapMenu(main, "Inbox");
        assertEquals(3, ((ListView) main.findViewById(android.R.id.list)).getAdapter().getCount());
        assertTrue(screenText(row(main, android.R.id.list, 0)).startsWith("Payment due\nYour minimum payment"));

        // Opening the first message marks it read, so the badge drops from 2 to 1 and its read
        // dot's content description becomes msg_read.
        row(main, android.R.id.list, 0).performClick();
        idle();
        assertEquals("1", unreadBadge(main));
        assertEquals(main.getString(R.string.msg_read), row(main, android.R.id.list, 0).findViewById(R.id.iv_readDot).getContentDescription());

        // A long click on the second row opens an alert, and item 0 deletes that message. It was
        // the last unread one, so the badge disappears and the list shrinks from 3 to 2, with the
        // welcome message moving to position 1.
        row(main, android.R.id.list, 1).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("none", unreadBadge(main));
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(screenText(row(main, android.R.id.list, 1)).startsWith("Welcome to mobile banking"));
    }

    @Test
    public void aRowReusedFromAMessageWithoutDetailsShowsTheDetailsOfTheNext() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Inbox");
        ListView list = (ListView) main.findViewById(android.R.id.list);
        View welcome = list.getAdapter().getView(2, null, list);
        assertTrue(screenText(welcome).startsWith("Welcome to mobile banking\n"));
        // The welcome row is passed as convertView for position 0, so anything it left hidden for
        // a message without details must be shown again for the payment-due message.
        View reused = list.getAdapter().getView(0, welcome, list);
        assertTrue(screenText(reused), screenText(reused).startsWith("Payment due\nYour minimum payment"));
    }

    @Test
    public void statementListsItsTransactionsAndOneOpensInDetail() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Transactions");
        // The first statement is selected before view-statement is tapped.
        row(main, R.id.statements_list, 0).performClick();
        main.findViewById(R.id.b_viewStatement).performClick();
        idle();
        String statement = screenText(main.findViewById(android.R.id.list));
        // Leaving out one merchant shows that the list holds only the chosen statement's
        // transactions.
        assertTrue(statement, statement.contains("HOME GOODS DEPOT") && statement.contains("STREAMFLIX")
                && statement.contains("PAYMENT - THANK YOU") && !statement.contains("GARDEN CENTER"));

        ListView list = (ListView) main.findViewById(android.R.id.list);
        // The row is found by its text because the test does not fix its position in the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View transaction = row(main, android.R.id.list, i);
            if (screenText(transaction).contains("HOME GOODS DEPOT")) {
                transaction.performClick();
            }
        }
        idle();
        String detail = screenText(main.findViewById(android.R.id.content));
        assertTrue(detail, detail.contains("$129.99") && detail.contains("Newark, DE 19702")
                && detail.contains("Home Furnishings") && detail.contains("302-555-0177"));
    }
}
