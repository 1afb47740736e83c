/*
 * Slices once, at construction. String.substring throws when start is greater than end or either
 * lies outside the text; ("hello", 1, 3) gives "el".
 */
package ic.text

/**
 * The characters from start up to, not including, end.
 */
class SubText (text: Text, start: Int, end: Int) : Text() {

	override val asString = text.asString.substring(start, end)

}
