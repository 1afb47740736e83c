/*
 * Returns the item with the largest Float key, computing each key once and throwing Empty.EMPTY on
 * an empty Iterable; findMaxByFloat32 wraps that in Empty.Runtime.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty

inline fun <Item> Iterable<Item>.findMaxByFloat32OrThrowEmpty (
	crossinline itemToFlt : (Item) -> Float
) : Item {
	var atLeastOne = false
	var maxItem : Item = null as Item
	var maxFloat32 = 0F

	forEach {
		if (atLeastOne) {
			val float32 = itemToFlt(it)
			// Strict comparison keeps the earlier item on ties: keys 2, 5, 5 pick the second.
			if (float32 > maxFloat32) {
				maxItem = it
				maxFloat32 = float32
			}
		} else {
			atLeastOne = true
			maxItem = it
			maxFloat32 = itemToFlt(it)
		}
	}

	if (!atLeastOne) {
		throw Empty.EMPTY
	}

	return maxItem
}


inline fun <Item> Iterable<Item>.findMaxByFloat32 (
	crossinline itemToFloat32 : (Item) -> Float
) : Item {
	return try { findMaxByFloat32OrThrowEmpty(itemToFloat32) }
	catch (empty: Empty) { throw Empty.Runtime(empty) }
}
