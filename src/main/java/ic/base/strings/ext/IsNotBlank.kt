/*
 * Negation of the isBlank property: true when any non-whitespace character exists.
 */
package ic.base.strings.ext

val String.isNotBlank get() = !isBlank
