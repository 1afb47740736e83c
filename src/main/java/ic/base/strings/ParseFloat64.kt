/*
 * Parses a Double, returning null instead of throwing on malformed text.
 */
package ic.base.strings

inline fun String.parseFloat64OrNull() = toDoubleOrNull()
