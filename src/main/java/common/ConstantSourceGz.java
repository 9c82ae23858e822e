/*
 * Supplies a key through get, which always returns the constant zero.
 */
package common;

/**
 * Stand-in for one of the other version's key sources; it gives no key.
 */
public class ConstantSourceGz {

	public static int get() {
		return 0;
	}
}
