/*
 * Delegates to the standard CharSequence.isBlank(): true when empty or all whitespace.
 */
package ic.base.strings.ext

val String.isBlank: Boolean get() = (this as CharSequence).isBlank()
