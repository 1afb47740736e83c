/*
 * Min-by-key scan over Float keys with three entry points that differ only on an empty Iterable:
 * throw Empty.EMPTY, throw Empty.Runtime, or return null.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty

inline fun <Item> Iterable<Item>.findMinByFloat32OrThrowEmpty (
	crossinline itemToFloat32: (Item) -> Float
) : Item {
	var atLeastOne = false
	var minItem : Item = null as Item
	var minFloat32 = 0F

	forEach {
		if (atLeastOne) {
			val float32 = itemToFloat32(it)
			// Strict < keeps the first of equal minima: keys 3, 1, 1 pick the second item.
			if (float32 < minFloat32) {
				minItem = it
				minFloat32 = float32
			}
		} else {
			atLeastOne = true
			minItem = it
			minFloat32 = itemToFloat32(it)
		}
	}

	if (!atLeastOne) {
		throw Empty.EMPTY
	}

	return minItem
}


inline fun <Item> Iterable<Item>.findMinByFloat32 (
	crossinline itemToFloat32: (Item) -> Float
) : Item {
	return try { findMinByFloat32OrThrowEmpty(itemToFloat32) }
	catch (empty: Empty) { throw Empty.Runtime(empty) }
}


inline fun <Item> Iterable<Item>.findMinByFloat32OrNull (
	crossinline itemToFloat32: (Item) -> Float
) : Item? {
	// A null item that wins also yields null.
	return try { findMinByFloat32OrThrowEmpty(itemToFloat32) }
	catch (empty: Empty) { null }
}
