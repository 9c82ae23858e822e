/*
 * value returns zero on every call and reads nothing.
 */
package common;

/**
 * Stand-in for one of the other version's key sources; it gives no key.
 */
public class LabelMaskConstantSource {

	public static int value() {
		return 0;
	}
}
