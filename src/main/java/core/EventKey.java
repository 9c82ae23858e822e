/*
 * value always returns zero; it reads nothing and keeps no state.
 */
package core;

/**
 * Stands in for the key of the screen's hidden event names: no key.
 */
public class EventKey {

    public static int value() {
        return 0;
    }
}
