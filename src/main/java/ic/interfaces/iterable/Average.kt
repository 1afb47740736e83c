/*
 * Finds the arithmetic mean of values mapped from the items in one pass, and throws Empty.Runtime
 * when there are no items.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.throwables.Empty

fun <Item> Iterable<Item>.averageByFloat64(
	itemToFloat64: (Item) -> Double
): Double {
	var sum = 0.0
	var count = 0
	forEach {
		count++
		sum += itemToFloat64(it)
	}
	if (count == 0) {
		throw Empty.Runtime("Iterable is empty")
	} else {
		// For example, items mapped to 1.0, 2.0 and 6.0 give 9.0 / 3 = 3.0.
		return sum / count
	}
}
