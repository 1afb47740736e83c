/*
 * Counts the items for which predicate returns true, calling it once per item; an empty iterable
 * gives 0.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable

fun <Item> Iterable<Item>.count(predicate: (Item) -> Boolean) : Int {
	var counter = 0
	forEach { if (predicate(it)) counter++ }
	return counter
}
