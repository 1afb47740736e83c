/*
 * Builds a text made of an opening double quote, the escaped input and a closing double quote.
 */
package ic.util.text.clike.quote

import ic.struct.list.fromarray.ListFromArray
import ic.text.JoinText
import ic.text.ReplaceText
import ic.text.Text

/**
 * Backslash, double quote, newline, tab, carriage return and backspace become backslash escapes,
 * so a text holding a, a tab and b becomes "a\tb".
 */
class DoubleQuoteText(text: Text) : JoinText(
	Text.FromString("\""),
	ReplaceText(
		text,
		ListFromArray(
			arrayOf(
				"\\" to "\\\\",
				"\"" to "\\\"",
				"\n" to "\\n",
				"\t" to "\\t",
				"\r" to "\\r",
				"\b" to "\\b"
			)
		)
	),
	Text.FromString("\"")
) {
	constructor(string: String) : this(Text.FromString(string))
}
