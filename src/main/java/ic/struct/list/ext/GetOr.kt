/*
 * Returns the item at index, or the fallback's result when the index is out of bounds.
 */
package ic.struct.list.ext

import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.List

inline fun <Item> List<Item>.getOr(
	index: Int, ifIndexOutOfBounds: () -> Item
) : Item  {
	// Only this IndexOutOfBoundsException is caught, and any other exception propagates.
	try {
		return getOrThrowIndexOutOfBounds(index)
	} catch (e: IndexOutOfBoundsException) {
		return ifIndexOutOfBounds()
	}
}
