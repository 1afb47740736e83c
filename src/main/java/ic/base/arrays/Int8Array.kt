package ic.base.arrays

/**
 * The array of signed 8-bit integers.
 */
typealias Int8Array = ByteArray

@Suppress("NOTHING_TO_INLINE")
inline fun Int8Array(vararg items: Byte): ByteArray {
	// Returns the vararg array itself rather than building a new one.
	return items
}
