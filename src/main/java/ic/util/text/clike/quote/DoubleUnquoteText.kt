/*
 * Undoes DoubleQuoteText. It checks for and removes the enclosing double quotes, then maps the six
 * backslash escapes back to their characters. If either quote is missing, InvalidValue is thrown
 * while the constructor is still running.
 */
package ic.util.text.clike.quote

import ic.struct.list.fromarray.ListFromArray
import ic.text.ReplaceText
import ic.text.SubText
import ic.text.Text
import ic.throwables.InvalidValue

class DoubleUnquoteText @Throws(InvalidValue::class) constructor(text: Text) : ReplaceText(
	subTextOfQuoted(text),
	ListFromArray(
		arrayOf(
			"\\b" to "\b",
			"\\r" to "\r",
			"\\t" to "\t",
			"\\n" to "\n",
			"\\\"" to "\"",
			"\\\\" to "\\"
		)
	)
)

// Strips the surrounding double quotes, failing if either one is missing
private fun subTextOfQuoted(text: Text): Text {
	if (!text.startsWith("\"")) {
		throw InvalidValue("Text '$text' is not starts with '\"'")
	} else if (!text.endsWith("\"")) {
		throw InvalidValue("Text '$text' is not ends with '\"'")
	} else {
		// Drops the first and last characters, so a four-character quoted "ab" keeps indices 1 up
		// to 3 and gives ab.
		return SubText(text, 1, text.length - 1)
	}
}
