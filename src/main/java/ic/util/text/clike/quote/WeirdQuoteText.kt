/*
 * Follows the DoubleQuoteText scheme but uses backticks as delimiters. Backslash and backtick are
 * escaped, along with newline, tab, carriage return and backspace.
 */
package ic.util.text.clike.quote

import ic.struct.list.fromarray.ListFromArray
import ic.text.JoinText
import ic.text.ReplaceText
import ic.text.Text

class WeirdQuoteText(text: Text) : JoinText(
	Text.FromString("`"),
	ReplaceText(
		text,
		ListFromArray(
			arrayOf(
				"\\" to "\\\\",
				"`"  to "\\`",
				"\n" to "\\n",
				"\t" to "\\t",
				"\r" to "\\r",
				"\b" to "\\b"
			)
		)
	),
	Text.FromString("`")
) {
	constructor(string: String) : this(Text.FromString(string))
}
