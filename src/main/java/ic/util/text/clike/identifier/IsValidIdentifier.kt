/*
 * Accepts only non-empty strings made of ASCII letters and underscores, plus digits after the
 * first character, so "_a1" passes and "1a" fails.
 */
package ic.util.text.clike.identifier

fun isValidIdentifier(string: String): Boolean {
	if (string.isEmpty()) return false
	for (index in string.indices) {
		val char = string[index]
		when {
			char == '_'
			|| (char in 'A'..'Z')
			|| (char in 'a'..'z')
			|| (
				index > 0 && char.isDigit()
			) -> continue
			else -> return false
		}
	}
	return true
}
