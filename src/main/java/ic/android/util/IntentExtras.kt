/*
 * Reads a byte extra and throws when it is zero or absent.
 */
package ic.android.util

import android.content.Intent

fun Intent.getByteExtra(key: String): Byte {
	val value = getByteExtra(key, 0)
	return if (value == 0.toByte()) throw RuntimeException("value == 0") else value
}
