/*
 * decode returns its text as given; neither key changes it.
 */
package support;

/**
 * Stands in for a decoder of hidden strings: the text stays as it is given.
 */
public class DoubleKeyedStringDecoder {

    public static String decode(String text, short firstKey, short secondKey) {
        return text;
    }
}
