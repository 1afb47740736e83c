/*
 * Wraps the string as Text and searches it for a pattern, starting from a given index.
 */
package ic.base.strings

import ic.text.Text
import ic.text.pattern.SearchInTextResult
import ic.text.pattern.TextPattern
import ic.text.pattern.findOrNull

inline fun String.findOrNull(
    pattern: TextPattern,
    startWithIndex: Int = 0
): SearchInTextResult? = Text.FromString(this).findOrNull(pattern, startWithIndex)
