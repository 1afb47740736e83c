/*
 * Splits a string around one separator character.
 */
package ic.base.strings.ext;

import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess")
public class Split {

	private Split() {}


	public static String[] splitStringToArray(String string, char separator) {
		// Quoting makes a separator such as '.' or '|' match literally, and String.split drops
		// trailing empty pieces.
		return string.split(Pattern.quote(Character.toString(separator)));
	}

}
