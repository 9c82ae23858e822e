/*
 * of returns one shared instance for any code point; toCode and fromCode both return their
 * argument unchanged.
 */
package support;

/**
 * Stands in for the cipher of hidden strings: it changes no character.
 */
public class CharCipher {

    private static final CharCipher PLAIN = new CharCipher();

    public static CharCipher of(int codePoint) {
        return PLAIN;
    }

    public int toCode(int codePoint) {
        return codePoint;
    }

    public int fromCode(int code) {
        return code;
    }
}
