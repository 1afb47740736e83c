/*
 * True as soon as any byte matches; an empty array gives false.
 */
package ic.base.arrays.ext

fun ByteArray.atLeastOne(predicate: (Byte) -> Boolean): Boolean {
	for (index in indices) {
		if (predicate(this[index])) return true
	}
	return false
}
