/*
 * Looks up an index leniently, returning null both for an out-of-range index and for a stored null
 * item.
 */
package ic.struct.list.untyped.ext

import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.untyped.UntypedList

fun <Item : Any?> UntypedList.getOrNull(index: Int): Item? {
	try {
		return this.getOrThrowIndexOutOfBounds(index)
	} catch (e: IndexOutOfBoundsException) {
		return null
	}
}
