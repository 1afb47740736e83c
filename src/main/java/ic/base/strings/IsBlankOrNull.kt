/*
 * True for null, empty or whitespace-only strings; isBlank runs only on non-null values.
 */
package ic.base.strings

@Suppress("NOTHING_TO_INLINE")
inline fun String?.isNullOrBlank() = this == null || isBlank()
