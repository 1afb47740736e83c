/*
 * Finds the largest int that itemToInt yields, throwing Empty when there are no items; maxInt
 * rethrows it as Empty.Runtime.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.throwables.Empty

@Throws(Empty::class)
fun <Item> Iterable<Item>.maxIntOrThrowEmpty (itemToInt: (Item) -> Int): Int {

	var maxValue = Int.MIN_VALUE

	// Needed because Int.MIN_VALUE can itself be the real maximum, so maxValue alone cannot reveal
	// empty input.
	var atLeastOne = false

	this.forEach { item ->
		atLeastOne = true
		val n = itemToInt(item)
		if (n > maxValue) {
			maxValue = n
		}
	}

	if (!atLeastOne) {
		throw Empty.EMPTY
	}

	return maxValue
}

fun <Item> Iterable<Item>.maxInt (itemToInt: (Item) -> Int): Int {
	try {
		return this.maxIntOrThrowEmpty(itemToInt)
	} catch (empty: Empty) {
		throw Empty.Runtime(empty)
	}
}
