/*
 * Uppercases only the first character; empty strings are returned unchanged.
 */
package ic.base.strings.ext

val String.capitalized: String get() =

    if (isEmpty()) this
    else this[0].uppercaseChar().toString() + substring(1, length)
