/*
 * get always returns the constant zero.
 */
package support;

/**
 * A key source of the hidden strings; their text stays hidden, so the key is 0.
 */
public class ConstantSourceOi {

    public static int get() {
        return 0;
    }
}
