/*
 * Searches for a pattern match by adding characters from the start offset to a growing buffer and
 * letting the pattern classify each prefix. The latest full match is kept and returned once the
 * pattern reports that the buffer ran past it, or at end of input; otherwise the result is null.
 */
package ic.text.pattern

import ic.text.Text
import ic.text.pattern.TextPattern.MatchStatus.*

fun Text.findOrNull (
	pattern		: TextPattern,
	startWithIndex : Int = 0
) : SearchInTextResult? {

	val input = newIterator().apply { skip(count = startWithIndex) }

	var buffer = StringBuffer()

	var patternOccurrencePreviousSubString : SearchInTextResult? = null

	var index = 0

	while (true) {


		val character : Char = input.getNextCharacterOrNull()
			?: return patternOccurrencePreviousSubString


		buffer.append(character)

		val subString = buffer.toString()


		when (pattern.checkString(subString)) {

			// With index 1 and buffer "ab", startIndex is 1 - 2 + 1 = 0.
			MatchesFully -> {
				// Находим полное совпадение.
				patternOccurrencePreviousSubString =
					SearchInTextResult(
						startIndex = index - subString.length + 1,
						subString = subString
					)
			}

			DoesNotMatch -> {
				// Cбрасываем поиск совпадения.
				buffer.setLength(0)
				patternOccurrencePreviousSubString = null
			}

			MatchesBeginning -> {
				patternOccurrencePreviousSubString = null
			}

			BeginningMatches -> {
				val matchesPreviously = patternOccurrencePreviousSubString != null
				if (matchesPreviously) return patternOccurrencePreviousSubString
			}
		}


		index++

	}

}
