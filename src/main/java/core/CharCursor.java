/*
 * Steps through text one Unicode code point at a time, so a surrogate pair comes back as a single
 * value.
 */
package core;

/**
 * Walks the code points of a string.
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
        int codePoint = text.codePointAt(index);
        // charCount is 2 for a supplementary code point, so U+1F600 at index 0 moves index to 2.
        index += Character.charCount(codePoint);
        return codePoint;
    }
}
