/*
 * Holds where a found match starts and the matched text.
 */
package ic.text.pattern

class SearchInTextResult (
	val startIndex : Int,
	val subString : String
)
