/*
 * Extension that returns a ReplaceText over this text, applying the given replacement pairs.
 */
package ic.text.ext

import ic.text.ReplaceText
import ic.text.Text
import kotlin.Pair

fun Text.copyReplaceAll (
	vararg mappings : Pair<String, String>
) : Text = ReplaceText(
	sourceText = this,
	mappings = *mappings
)
