/*
 * Negation of the isEmpty property: true when length is above zero.
 */
package ic.base.strings.ext

val String.isNotEmpty get() = !isEmpty
