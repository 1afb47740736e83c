/*
 * Joins the strings once, at construction, with no separator.
 */
package ic.text

/**
 * The strings one after another.
 */
class JoinStrings (vararg strings: String) : Text() {

	override val asString = strings.joinToString("")

}
