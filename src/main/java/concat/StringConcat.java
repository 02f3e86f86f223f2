/*
 * Concatenates any number of values into one string.
 */
package concat;

public final class StringConcat {

	/** Joins the text of each part, in order. */
	public static String join(Object... parts) {
		StringBuilder builder = new StringBuilder();
		for (Object part : parts) {
			// append(Object) goes through String.valueOf, so null becomes "null": join("a", 1,
			// null) gives "a1null", and a call with no parts gives an empty string.
			builder.append(part);
		}
		return builder.toString();
	}
}
