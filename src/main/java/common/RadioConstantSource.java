/*
 * value returns the constant zero on every call.
 */
package common;

/**
 * Stand-in for one of the other version's key sources; it gives no key.
 */
public class RadioConstantSource {

	public static int value() {
		return 0;
	}
}
