/*
 * of returns one shared instance whatever code point it gets; decode and encode both return their
 * argument unchanged.
 */
package core;

/**
 * Stands in for the cipher of hidden strings: it changes no character.
 */
public class CharCipher {

    private static final CharCipher PLAIN = new CharCipher();

    public static CharCipher of(int codePoint) {
        return PLAIN;
    }

    public int decode(int codePoint) {
        return codePoint;
    }

    public int encode(int code) {
        return code;
    }
}
