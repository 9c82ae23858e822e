/*
 * Exposes a public short array with one entry, so only index 0 exists.
 */
package common;

/**
 * Stand-in for the other version's key table of hidden strings; it holds no key.
 */
public class ShortKeyTable {

	public static final short[] keys = {0};
}
