/*
 * Adds up every item's int; a sum past Int range wraps silently.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach

fun <Item> Iterable<Item>.sumByInt32 (itemToInt32: (Item) -> Int) : Int {
	var sum = 0
	this.forEach { sum += itemToInt32(it) }
	return sum
}
