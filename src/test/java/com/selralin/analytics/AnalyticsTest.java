/*
 * Swaps the analytics manager's measurement object for a recorder, so each hit the app sends is
 * kept as a sorted copy of the slots set at that moment. Tests then read the latest hit, or the
 * hits after an index, to see which variables were carried. The field is private, so it is reached
 * by reflection before each test and restored after it.
 */
package com.selralin.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.selralin.AppTestBase;
import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.ui.MainSlidingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AnalyticsTest extends AppTestBase {

    /** The slots the app had set at each hit it sent, the link name of a link hit under "link". */
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    private static Field measurement() throws Exception {
        Field field = AnalyticsManager.class.getDeclaredField("admsMeasurement");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void recordHits() throws Exception {
        // AnalyticsManager is not among the singletons AppTestBase resets, so without the @After
        // the recorder would stay in it for later test classes.
        measurement().set(AnalyticsManager.getInstance(), new ADMS_Measurement() {
            private final Map<String, String> slots = new TreeMap<String, String>();

            private void put(String slot, String value) {
                // Null clears the slot, so a variable the app blanks is absent from later hits,
                // which is what the first test checks.
                if (value == null) {
                    slots.remove(slot);
                } else {
                    slots.put(slot, value);
                }
            }

            @Override
            public void setAppState(String state) {
                put("page", state);
            }

            @Override
            public void setProp(int index, String value) {
                put("prop" + index, value);
            }

            @Override
            public void setEvar(int index, String value) {
                put("eVar" + index, value);
            }

            @Override
            public void setEvents(String events) {
                put("events", events);
            }

            @Override
            public void track() {
                // A copy is taken, so later slot changes do not alter recorded hits.
                hits.add(new TreeMap<String, String>(slots));
            }

            @Override
            public void trackLink(String url, String type, String name, Hashtable<String, Object> contextData,
                    Hashtable<String, Object> variables) {
                Map<String, String> hit = new TreeMap<String, String>(slots);
                // The link name sits beside the slots under a key that no slot uses.
                hit.put("link", name);
                hits.add(hit);
            }
        });
    }

    @After
    public void sendAsBefore() throws Exception {
        measurement().set(AnalyticsManager.getInstance(), ADMS_Measurement.sharedInstance(BarclayCardApplication.getApplication()));
    }

    @Test
    public void laterHitsCarryNoPaymentAmountOrAbandonedFields() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        AnalyticsManager.getInstance().trackZeroPaymentError("Other Payment Amount", "0");
        // The latest hit is the one this call sent; its toString shows every slot on failure.
        assertTrue(hits.get(hits.size() - 1).toString(), hits.get(hits.size() - 1).containsKey("eVar28"));
        AnalyticsManager.getInstance().trackRegCredentialsScreenAbandonment("USERNAME,PASSWORD");
        assertEquals("USERNAME,PASSWORD", hits.get(hits.size() - 1).get("eVar18"));
        // Hits before this index are left out, so only those sent while opening the Inbox are
        // checked.
        int earlier = hits.size();
        tapMenu(main, "Inbox");
        assertTrue(hits.size() > earlier);
        for (Map<String, String> hit : hits.subList(earlier, hits.size())) {
            assertNull(hit.toString(), hit.get("eVar28"));
            assertNull(hit.toString(), hit.get("eVar18"));
        }
    }

    @Test
    public void openingTripItIsANamedLink() {
        MainSlidingActivity main = logIn("jsmith", "Passw0rd1");
        tapMenu(main, "Travel organizer");
        main.findViewById(R.id.b_openTripit).performClick();
        Map<String, String> open = hits.get(hits.size() - 1);
        assertEquals(open.toString(), "Open Trip It App", open.get("link"));
        // String.valueOf turns missing events into "null"; the open must be reported as a named
        // link, not as an event.
        assertFalse(open.toString(), String.valueOf(open.get("events")).contains("Trip It"));
    }
}
