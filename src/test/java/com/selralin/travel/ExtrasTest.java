/*
 * Checks the extras list for the first user, where the rows open an offer link, dial the partner
 * and start the store locator. It also checks that an account without extras shows the server's
 * message.
 */
package com.selralin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selralin.AppTestBase;
import com.selralin.cardselector.CardSelectorMainActivity;
import com.selralin.login.LoginActivity;
import com.selralin.R;
import com.selralin.storefront.StorefrontActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.Test;

public class ExtrasTest extends AppTestBase {

    @Test
    public void extrasOpenTheOfferCallThePartnerAndLocateItsStores() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Extras");
        ListView list = (ListView) main.findViewById(android.R.id.list);
        String screen = screenText(list);
        assertTrue(screen, screen.contains("10% off your next Harbor Outfitters order"));
        assertTrue(screen, screen.contains("Call Harbor Outfitters"));

        // Each row fires its own intent. getNextStartedActivity takes the oldest started intent
        // off the queue, so each check sees only the intent from its own click.
        list.performItemClick(null, 0, 0);
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offer.getAction());
        assertEquals("https://www.harbor-outfitters.example/offers", offer.getDataString());

        list.performItemClick(null, 1, 1);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:1-800-555-0142", call.getDataString());

        // The third row starts the store locator and passes the partner's name and a place type as
        // extras.
        list.performItemClick(null, 2, 2);
        Intent locate = shadowOf(main).getNextStartedActivity();
        assertEquals(StorefrontActivity.class.getName(), locate.getComponent().getClassName());
        assertEquals("Harbor Outfitters", locate.getStringExtra("searchTerm"));
        assertEquals("clothing_store", locate.getStringExtra("searchType"));
    }

    @Test
    public void cardWithoutExtrasShowsTheServersMessage() {
        LoginActivity login = startApp();
        typeAndLogIn(login, "ajones", "Passw0rd2");
        CardSelectorMainActivity selector = follow(login, CardSelectorMainActivity.class);
        ((ListView) selector.findViewById(R.id.lv_cards)).performItemClick(null, 1, 1);
        MainSlidingActivity main = follow(selector, MainSlidingActivity.class);
        tapMenu(main, "Extras");
        String screen = screenText(main.findViewById(android.R.id.content));
        assertTrue(screen, screen.contains("There are no extras for this account at this time."));
    }
}
