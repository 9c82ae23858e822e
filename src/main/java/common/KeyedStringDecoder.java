package common;

/**
 * Stand-in for the other version's string decoder: it returns the text it is given.
 */
public class KeyedStringDecoder {

	/**
	 * decode returns its text unchanged; the key plays no part.
	 */
	public static String decode(String text, short key) {
		return text;
	}
}
