/*
 * Negates the isEmpty checks for object and byte arrays.
 */
package ic.base.arrays.ext

@Suppress("NOTHING_TO_INLINE")
inline fun Array<*>.isNotEmpty() = !isEmpty()

@Suppress("NOTHING_TO_INLINE")
inline fun ByteArray.isNotEmpty() = !isEmpty()
