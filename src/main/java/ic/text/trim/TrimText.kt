/*
 * Text holding the source text's string with leading and trailing whitespace removed by
 * String.trim.
 */
package ic.text.trim

import ic.text.Text

class TrimText (
	sourceText : Text
) : Text.FromString(sourceText.asString.trim())
