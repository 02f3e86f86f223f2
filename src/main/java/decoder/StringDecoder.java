/*
 * Provides the single decode step that every address, map key and marker in the app passes through
 * before use.
 */
package decoder;

/**
 * Stands where the app's hidden strings are decoded. It decodes nothing: every string the code
 * hands it is hidden (given empty here), so it hands its argument back unchanged.
 */
public final class StringDecoder {

	public static String decode(String s) {
		return s;
	}
}
