/*
 * Offers one shared instance whose two track overloads take an event id, with or without three
 * strings, and do nothing; dispatch always returns null.
 */
package support;

/**
 * Stand-in for the analytics tracker of another version of the app: the analytics service can't
 * be had here, so events are taken and dropped.
 */
public class AnalyticsTracker {

    public static final AnalyticsTracker instance = new AnalyticsTracker();

    public void track(int eventId) {
    }

    public void track(int eventId, String first, String second, String third) {
    }

    public Object dispatch(int id, Object... args) {
        return null;
    }
}
