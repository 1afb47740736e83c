/*
 * Returns the item with the smallest BigDecimal key, throwing Empty.EMPTY when the Iterable is
 * empty; findMinByBigDecimal rethrows that as Empty.Runtime.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty
import java.math.BigDecimal

inline fun <Item> Iterable<Item>.findMinByBigDecimalOrThrowEmpty (
	crossinline itemToBigDecimal : (Item) -> BigDecimal
) : Item {
	var atLeastOne = false
	var minItem : Item = null as Item
	// Placeholder only; the first item's key replaces it.
	var minBigDecimal : BigDecimal = BigDecimal.ZERO

	forEach {
		if (atLeastOne) {
			val value = itemToBigDecimal(it)
			// compareTo ignores scale, unlike equals, so 1.0 and 1.00 tie and the earlier item
			// stays.
			if (value.compareTo(minBigDecimal) < 0) {
				minItem = it
				minBigDecimal = value
			}
		} else {
			atLeastOne = true
			minItem = it
			minBigDecimal = itemToBigDecimal(it)
		}
	}

	if (!atLeastOne) {
		throw Empty.EMPTY
	}

	return minItem
}


inline fun <Item> Iterable<Item>.findMinByBigDecimal (
	crossinline itemToBigDecimal : (Item) -> BigDecimal
) : Item {
	return try { findMinByBigDecimalOrThrowEmpty(itemToBigDecimal) }
	catch (empty: Empty) { throw Empty.Runtime(empty) }
}
