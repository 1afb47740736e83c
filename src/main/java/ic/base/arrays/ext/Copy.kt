/*
 * Copies to a new length, truncating or padding with nulls or zeros.
 */
package ic.base.arrays.ext

fun <Item> Array<Item>.copy(length: Int) = this.copyOf<Item>(length)

fun ByteArray.copy(length: Int): ByteArray {
	return this.copyOf(length)
}
