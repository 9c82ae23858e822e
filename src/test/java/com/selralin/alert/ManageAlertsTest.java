/*
 * Edits alert settings from the Manage alerts list and checks what the list rows and the forms
 * show after saving. row() renders a row through the adapter, and openAlert clicks a row by
 * position. Row 2 holds a dollar amount and row 3 a whole count.
 */
package com.selralin.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

import java.util.Locale;

public class ManageAlertsTest extends AppTestBase {

    private static String row(MainSlidingActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.lv_alerts);
        // getView with no view to recycle builds a fresh row on each call, so its text reflects
        // the adapter's data at that moment.
        return screenText(list.getAdapter().getView(position, null, list));
    }

    private static void openAlert(MainSlidingActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.lv_alerts);
        // A null view is accepted, and the position doubles as the row id.
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void aChangedAmountIsKeptAfterLeavingAndComingBack() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Manage alerts");
        assertEquals("Single ($) transaction\nEmail alerts: " + main.getString(R.string.on) + "\nAmount: 500.00\n", row(main, 2));
        openAlert(main, 2);
        EditText amount = (EditText) main.findViewById(R.id.et_currencyAmount);
        assertEquals("500.00", amount.getText().toString());
        // Save starts disabled and turns on only once a value differs from the loaded one.
        assertFalse(main.findViewById(R.id.b_save).isEnabled());
        amount.setText("750.00");
        assertTrue(main.findViewById(R.id.b_save).isEnabled());
        main.findViewById(R.id.b_save).performClick();
        idle();
        assertTrue(row(main, 2).endsWith("Amount: 750.00\n"));

        // The form is opened again from another screen, so the 750.00 read below is the kept
        // value, not the field edited above.
        tapMenu(main, "Summary");
        tapMenu(main, "Manage alerts");
        openAlert(main, 2);
        assertEquals("750.00", ((EditText) main.findViewById(R.id.et_currencyAmount)).getText().toString());
    }

    @Test
    public void theEmailSwitchAloneEnablesSaveAndKeepsTheWholeNumber() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Manage alerts");
        openAlert(main, 3);
        ToggleButton email = (ToggleButton) main.findViewById(R.id.tb_email_alerts);
        // This alert counts uses: the dollar field is hidden and the whole-number field holds its
        // value.
        assertFalse(main.findViewById(R.id.et_currencyAmount).isShown());
        assertEquals("10", ((EditText) main.findViewById(R.id.et_integerAmount)).getText().toString());
        email.performClick();
        assertTrue(main.findViewById(R.id.b_save).isEnabled());
        // Turning the switch back restores the loaded state, so Save must disable again.
        email.performClick();
        assertFalse(main.findViewById(R.id.b_save).isEnabled());
        email.performClick();
        main.findViewById(R.id.b_save).performClick();
        idle();
        // The saved count stays 10, with no decimals added.
        assertEquals("Credit card use (#)\nEmail alerts: " + main.getString(R.string.on) + "\nAmount: 10\n", row(main, 3));
    }

    @Test
    public void anAmountIsSentWithADecimalPointOnADeviceThatWritesADecimalComma() {
        Locale device = Locale.getDefault();
        // The German locale writes 1,5 for 1.5, so an amount formatted by locale would reach the
        // server with a comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
            tapMenu(main, "Manage alerts");
            openAlert(main, 2);
            ((EditText) main.findViewById(R.id.et_currencyAmount)).setText("750.00");
            main.findViewById(R.id.b_save).performClick();
            idle();
            assertTrue(row(main, 2), row(main, 2).endsWith("Amount: 750.00\n"));
        } finally {
            // Restored in finally, so a failing assertion cannot leave later tests with German
            // formatting.
            Locale.setDefault(device);
        }
    }
}
