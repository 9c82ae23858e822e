package common;

/**
 * Walks the characters (code points) of a text.
 */
public class CharCursor {

	private final String text;
	private int index;

	public CharCursor(String text) {
		this.text = text;
	}

	public boolean hasNext() {
		return index < text.length();
	}

	public int next() {
		int ch = text.codePointAt(index);
		index += Character.charCount(ch);
		return ch;
	}
}
