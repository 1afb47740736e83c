/*
 * Max-by-key scan like the Float version, with Double keys and a non-inline core, hence noinline
 * in findMaxByFloat64.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty

fun <Item> Iterable<Item>.findMaxByFloat64OrThrowEmpty (
	itemToF : (Item) -> Double
) : Item {
	var atLeastOne = false
	var maxItem : Item = null as Item
	// Replaced by the first key, so 0.0 never competes: keys -3, -1 yield the -1 item.
	var maxF = 0.0

	forEach {
		if (atLeastOne) {
			val f = itemToF(it)
			if (f > maxF) {
				maxItem = it
				maxF = f
			}
		} else {
			atLeastOne = true
			maxItem = it
			maxF = itemToF(it)
		}
	}

	if (!atLeastOne) {
		throw Empty.EMPTY
	}

	return maxItem
}


inline fun <Item> Iterable<Item>.findMaxByFloat64 (
	noinline itemToF : (Item) -> Double
) : Item {
	return try { findMaxByFloat64OrThrowEmpty(itemToF) }
	catch (empty: Empty) { throw Empty.Runtime(empty) }
}
