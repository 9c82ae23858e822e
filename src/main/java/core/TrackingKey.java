/*
 * value always returns zero and reads nothing.
 */
package core;

/**
 * Stands in for the key of the hidden name reported to the tracker: no key.
 */
public class TrackingKey {

    public static int value() {
        return 0;
    }
}
