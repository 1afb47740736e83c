/*
 * Joins the strings of the texts with no separator between them.
 */
package ic.text

/**
 * The texts one after another, read once at construction.
 */
open class JoinText (vararg texts: Text) : Text() {

	override val asString = texts.joinToString("") { it.asString }

}
