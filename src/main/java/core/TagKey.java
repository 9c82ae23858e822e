/*
 * value returns the constant zero and keeps no state.
 */
package core;

/**
 * Stands in for the key of the screen's hidden tag names: no key.
 */
public class TagKey {

    public static int value() {
        return 0;
    }
}
