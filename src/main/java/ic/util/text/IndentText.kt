/*
 * Indents text by level tabs. It prefixes the start and puts the same tabs after each newline;
 * with level 2, "a\nb" becomes "\t\ta\n\t\tb".
 */
package ic.util.text

import ic.struct.list.fromarray.ListFromArray
import ic.text.JoinText
import ic.text.RepeatText
import ic.text.ReplaceText
import ic.text.Text

class IndentText(text: Text, level: Int) : JoinText(
	RepeatText(Text.FromString("\t"), level),
	ReplaceText(
		text,
		ListFromArray(
			arrayOf(
				"\n" to "\n" + RepeatText(Text.FromString("\t"), level)
			)
		)
	)
)
