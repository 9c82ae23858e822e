/*
 * Owns one Tracker, created with the component and returned by every tracker() call; its track
 * sends the name as a page hit together with the current account's details.
 */
package core;

import com.selralin.analytics.AnalyticsManager;

import java.util.Map;

/**
 * Reports screens and events through the app's analytics.
 */
public class TrackingComponent {

    /** Sends one page hit by name. */
    public static class Tracker {

        public void track(String name, Map<String, Object> data) {
            AnalyticsManager.getInstance().sendTrackingWithAccountInfo(name, null, null);
        }
    }

    private final Tracker tracker = new Tracker();

    public Tracker tracker() {
        return tracker;
    }
}
