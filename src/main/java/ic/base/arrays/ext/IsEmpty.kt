/*
 * Emptiness tests by size, as a property for object arrays and a function for byte arrays.
 */
package ic.base.arrays.ext

inline val Array<*>.isEmpty get() = this.size == 0

fun ByteArray.isEmpty(): Boolean {
	return this.size == 0
}
