/*
 * Logs in as the one-card user, opens two menu screens and checks that each button starts the
 * right outside activity. getNextStartedActivity only returns the recorded intent, so no browser
 * or dialer is needed.
 */
package com.selralin.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

public class DisclosuresAndContactTest extends AppTestBase {

    @Test
    public void disclosuresOpenTheFullTextOnlineAndContactDialsCustomerService() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Disclosures");
        assertTrue(screenText(main.findViewById(R.id.content_frame)).contains("cardmember agreement"));
        main.findViewById(R.id.b_disclosuresLink).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The expected target comes from the string resource, so the test holds whatever URL the
        // app ships.
        assertEquals(main.getString(R.string.DISCLOSURES_TEXT_URL), link.getDataString());

        tapMenu(main, "Contact information");
        assertTrue(screenText(main.findViewById(R.id.content_frame)).contains("1-800-555-0123"));
        main.findViewById(R.id.b_callCustomerService).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The hyphens of the shown number are gone from the tel: URI, and ACTION_DIAL only fills
        // the dialer without placing a call.
        assertEquals("tel:18005550123", call.getDataString());
    }
}
