/*
 * Builds byte arrays through Arrays.createByteArray, filling them from a generator or from Int
 * values.
 */
package ic.base.arrays

import ic.base.primitives.bytes.Unsigned

fun ByteArray(): ByteArray {
	return Arrays.createByteArray(0)
}

inline fun ByteArray(length: Int, generateItem: (index: Int) -> Byte): ByteArray {
	val array = Arrays.createByteArray(length)
	for (index in 0 until length) {
		array[index] = generateItem(index)
	}
	return array
}

fun ByteArray(vararg items: Int): ByteArray {
	val length = items.size
	val array = Arrays.createByteArray(length)
	for (index in 0 until length) {
		// Each Int is narrowed through Unsigned.unsignedInt32ToByte rather than a plain toByte.
		array[index] = Unsigned.unsignedInt32ToByte(items[index])
	}
	return array
}

@Suppress("NOTHING_TO_INLINE")
inline fun ByteArray(vararg items: Byte): ByteArray {
	// Returns the vararg array itself.
	return items
}
