/*
 * Lowercases only the first character; empty strings are returned unchanged.
 */
package ic.base.strings.ext

val String.decapitalized: String get() =

    if (isEmpty()) this
    else this[0].lowercaseChar().toString() + substring(1, length)
