/*
 * get always returns the constant zero and keeps no state.
 */
package support;

/**
 * A key source of the hidden strings; their text stays hidden, so the key is 0.
 */
public class ConstantSourceGz {

    public static int get() {
        return 0;
    }
}
