/*
 * True only when non-empty and the first character is uppercase.
 */
package ic.base.strings.ext

val String.isCapitalized get() = if (length == 0) false else this[0].isUpperCase()
