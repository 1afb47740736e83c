/*
 * Finds the item with the largest BigDecimal key, throwing Empty.EMPTY for an empty iterable;
 * findMaxByBigDecimal rethrows that as Empty.Runtime.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty

import java.math.BigDecimal

fun <Item> Iterable<Item>.findMaxByBigDecimalOrThrowEmpty(
	itemToBigDecimal : (Item) -> BigDecimal
) : Item {
	var atLeastOne = false
	var maxItem : Item? = null
	// ZERO is never compared against, because the first item's key replaces it, so all-negative
	// keys still work.
	var maxValue = BigDecimal.ZERO

	forEach thisFound@{
		if (atLeastOne) {
			val itemValue = itemToBigDecimal(it)

			// Ties keep the earlier item: keys 3, 5, 5 pick the second item. The comparison uses
			// compareTo, which ignores scale, so 2.0 equals 2.00.
			if (itemValue <= maxValue) {
				return@thisFound
			}
			maxItem = it
			maxValue = itemValue
		} else {
			atLeastOne = true
			maxItem = it
			maxValue = itemToBigDecimal(it)
		}
	}

	if (!atLeastOne) {
		throw Empty.EMPTY
	}

	@Suppress("UNCHECKED_CAST")
	return maxItem as Item
}

fun <Item> Iterable<Item>.findMaxByBigDecimal(
	itemToBigDecimal : (Item) -> BigDecimal
) : Item {
	try {
		return findMaxByBigDecimalOrThrowEmpty(itemToBigDecimal)
	} catch (empty: Empty) {
		throw Empty.Runtime(empty)
	}
}
