/*
 * decode hands back its text unchanged; the key plays no part.
 */
package core;

/**
 * Stands in for a decoder of hidden strings: the text stays as it is given.
 */
public class StringDecoder {

    public static String decode(String text, short key) {
        return text;
    }
}
