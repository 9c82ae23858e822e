/*
 * Wraps one character: toCode and codeOf return their argument, while fromCode and charOf ignore
 * theirs and return the wrapped character.
 */
package common;

/**
 * Stand-in for the other version's character cipher. It changes nothing: fromCode and charOf give
 * back the character the cipher was made for, so hidden text stays as it is written.
 */
public class CharCipher {

	private final int ch;

	private CharCipher(int ch) {
		this.ch = ch;
	}

	/**
	 * Each call builds a new instance; nothing is cached or shared between calls.
	 */
	public static CharCipher forChar(int ch) {
		return new CharCipher(ch);
	}

	public int toCode(int ch) {
		return ch;
	}

	public int fromCode(int code) {
		return ch;
	}

	public int codeOf(int ch) {
		return ch;
	}

	public int charOf(int code) {
		return ch;
	}
}
