/*
 * Builds a TextPattern whose checkString delegates to the given function.
 */
package ic.text.pattern

fun TextPattern (
	checkString : (String) -> TextPattern.MatchStatus
) : TextPattern =
	object : TextPattern {

		override fun checkString(string: String) : TextPattern.MatchStatus =
			checkString.invoke(string)

	}
