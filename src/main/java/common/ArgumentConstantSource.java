/*
 * Supplies a constant key: value always returns zero and reads no state.
 */
package common;

/**
 * Stand-in for one of the other version's key sources; it gives no key.
 */
public class ArgumentConstantSource {

	public static int value() {
		return 0;
	}
}
