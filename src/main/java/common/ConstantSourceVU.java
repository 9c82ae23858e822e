/*
 * Supplies a key through get, which returns zero on every call.
 */
package common;

/**
 * Stand-in for one of the other version's key sources; it gives no key.
 */
public class ConstantSourceVU {

	public static int get() {
		return 0;
	}
}
