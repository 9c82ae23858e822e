/*
 * Adds no behaviour of its own; the constructor only hands the text to the parent cursor.
 */
package common;

/**
 * Walks the code points of a string, as support.CharCursor does.
 */
public class CharCursor extends support.CharCursor {

	public CharCursor(String text) {
		super(text);
	}
}
