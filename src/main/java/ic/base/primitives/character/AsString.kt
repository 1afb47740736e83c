/*
 * Wraps the character in a String of length one.
 */
package ic.base.primitives.character

val Char.asString: String get() = toString()
