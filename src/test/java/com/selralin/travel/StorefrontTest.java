/*
 * Tests the store locator screen. One test supplies a location through a system property, opens
 * the screen from the extras list and checks the map markers and their dial action. The other
 * opens the screen with no location and checks the error dialog and the finish. Fake server data
 * for this feature is reached through bankData("travel").
 */
package com.selralin.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.selralin.AppTestBase;
import com.selralin.R;
import com.selralin.storefront.StorefrontActivity;
import com.selralin.ui.MainSlidingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class StorefrontTest extends AppTestBase {

    /**
     * The location is set as a system property, which would outlive the test. Clearing it keeps a
     * later test, such as the no-location one, from picking up these coordinates.
     */
    @After
    public void forgetLocation() {
        System.clearProperty(LocationClient.LOCATION_SETTING);
    }

    /** Opens the store locator from the extras, as the user does, and lets the location come in. */
    private static StorefrontActivity openStorefront() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Extras");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        StorefrontActivity storefront = follow(main, StorefrontActivity.class);
        // Advances the main looper's clock by one second, so work posted with a delay up to then,
        // including the location arriving, runs before the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return storefront;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nearbyStoresGetMarkersAndOneCallsItsNumber() throws Exception {
        System.setProperty(LocationClient.LOCATION_SETTING, "39.7391,-75.5398");
        StorefrontActivity storefront = openStorefront();
        SupportMapFragment mapFragment = (SupportMapFragment) storefront.getSupportFragmentManager().findFragmentById(R.id.map);
        List<Marker> markers = mapFragment.getMap().getMarkers();
        // There are two nearby places, so two markers, each titled with its place id in order.
        assertEquals(2, markers.size());
        assertEquals("place-101", markers.get(0).getTitle());
        assertEquals("place-102", markers.get(1).getTitle());

        markers.get(0).showInfoWindow();
        ViewGroup map = (ViewGroup) mapFragment.getView();
        String window = screenText(map);
        assertTrue(window, window.contains("Harbor Outfitters\n400 Market St, Wilmington"));
        // The info window is the first child of the map view, and clicking it dials the store
        // shown in it.
        map.getChildAt(0).performClick();
        idle();
        Intent call = shadowOf(storefront).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:(302)555-0141", call.getDataString());

        // a store without a number has nothing to dial
        ((List<Map<String, Object>>) bankData("travel").get("places")).get(1).remove("formatted_phone_number");
        markers.get(1).showInfoWindow();
        map.getChildAt(0).performClick();
        idle();
        assertNull(shadowOf(storefront).getNextStartedActivity());
    }

    @Test
    public void withoutALocationTheScreenSaysSoAndCloses() {
        // The activity is built directly, with no location property set, so no location can be
        // found.
        StorefrontActivity storefront = Robolectric.buildActivity(StorefrontActivity.class).setup().get();
        idle();
        assertEquals("Unable to determine location. Please be sure location services are enabled on your device.", dialogMessage());
        // Confirming the dialog finishes the activity, since the screen has nothing to show
        // without a location.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(storefront.isFinishing());
    }
}
