/*
 * Quotes text for bash. The pure form escapes backslashes, newlines and single quotes, then wraps
 * the result in single quotes. The other form prefixes $ to make an ANSI-C $'...' string, in which
 * bash interprets those escapes.
 */
package ic.cmd.bash

import ic.struct.list.fromarray.ListFromArray
import ic.text.JoinText
import ic.text.ReplaceText
import ic.text.Text

fun bashPureSingleQuote(text: Text) : Text {

	return JoinText(
			Text.FromString("'"),
			ReplaceText(text, ListFromArray(arrayOf(
					"\\" to "\\\\",
					"\n" to "\\n",
					"'" to "\\'"
			))),
			Text.FromString("'")
	)
}


fun bashPureSingleQuote(string: String) =
		bashPureSingleQuote(Text.FromString(string)).toString()


@Suppress("unused")
fun bashSingleQuote(text: Text) : Text {
	return JoinText(
			Text.FromString("$"),
			bashPureSingleQuote(text)
	)
}


@Suppress("unused")
fun bashSingleQuote(string: String) =
		bashSingleQuote(Text.FromString(string)).toString()
