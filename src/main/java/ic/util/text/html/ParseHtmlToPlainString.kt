/*
 * Turns HTML into plain text. It first maps paragraph and break tags to newlines and &nbsp; to
 * U+00A0, then deletes every other closed tag and keeps the text between tags.
 */
package ic.util.text.html

fun parseHtmlToPlainString(html: String, toPreservePlainTextNewlines: Boolean = false) : String {

	var html = html

	// Source newlines become spaces and carriage returns vanish, so only <p> and <br> produce line
	// breaks.
	if (!toPreservePlainTextNewlines) {
		html = html.replace("\n", " ")
			.replace("\r", "")
	}

	arrayOf(
		"<p>" to "\n",
		"</p>" to "",
		"<br>" to "\n",
		"&nbsp;" to "\u00a0"
	).forEach { replacement ->
		html = html.replace(
			replacement.first,
			replacement.second
		)
	}

	// Removes one tag at a time and rescans; '>' inside quoted attribute values does not close a tag
	removeTags@ while (true) {

		var state: State = State.Initial

		for (index in html.indices) {

			val char = html[index]

			when (state) {
				is State.Initial -> {
					if (char == '<') {
						state = State.InsideTag(index)
					}
				}
				is State.InsideTag -> {
					if (char == '>') {
						html = html.substring(0, state.tagStartIndex) + html.substring(index + 1)
						continue@removeTags
					}
					if (char == '"') {
						state = State.InsideQuotation(
							state.tagStartIndex
						)
					}
				}
				is State.InsideQuotation -> {
					if (char == '"') {
						state = State.InsideTag(
							state.tagStartIndex
						)
					}
				}
			}

		}

		// Reached only when a full scan finds no closed tag; an unclosed '<' and whatever follows
		// it stay in the text.
		return html

	}

}
