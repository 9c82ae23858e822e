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

public class ManageAlertsTest extends AppTestBase {

    private static void openAlert(MainSlidingActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.lv_alerts);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void aChangedAmountIsKeptAfterLeavingAndComingBack() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Manage alerts");
        assertTrue(screenText(main.findViewById(R.id.lv_alerts)).contains("Single ($) transaction"));
        openAlert(main, 2);
        EditText amount = (EditText) main.findViewById(R.id.et_currencyAmount);
        assertEquals("500.00", amount.getText().toString());
        assertFalse(main.findViewById(R.id.b_save).isEnabled());
        amount.setText("750.00");
        assertTrue(main.findViewById(R.id.b_save).isEnabled());
        main.findViewById(R.id.b_save).performClick();
        idle();
        assertTrue(screenText(main.findViewById(R.id.lv_alerts)).contains("Amount: 750.00"));

        tapMenu(main, "Summary");
        tapMenu(main, "Manage alerts");
        openAlert(main, 2);
        assertEquals("750.00", ((EditText) main.findViewById(R.id.et_currencyAmount)).getText().toString());
    }

    @Test
    public void theEmailSwitchAloneEnablesSaveAndTurningItBackDisablesIt() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Manage alerts");
        openAlert(main, 1);
        ToggleButton email = (ToggleButton) main.findViewById(R.id.tb_email_alerts);
        assertTrue(email.isEnabled());
        assertFalse(main.findViewById(R.id.et_currencyAmount).isShown());
        email.performClick();
        assertTrue(main.findViewById(R.id.b_save).isEnabled());
        email.performClick();
        assertFalse(main.findViewById(R.id.b_save).isEnabled());
        email.performClick();
        main.findViewById(R.id.b_save).performClick();
        idle();
        assertTrue(screenText(main.findViewById(R.id.lv_alerts)).contains("Payment received\nEmail alerts: " + main.getString(R.string.on)));
    }
}
