/*
 * Short-circuiting any, none and all checks over an Iterable, built on one search that throws
 * Break inside forEach.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.throwables.Break

inline fun <Item> Iterable<Item>.atLeastOne (crossinline predicate: (Item) -> Boolean): Boolean {
	var isFound = false
	forEach {
		if (predicate(it)) {
			isFound = true
			// Stops the iteration at the first match
			throw Break
		}
	}
	// Stays false for an empty Iterable, so none and all both return true on empty input.
	return isFound
}

fun <Item> Iterable<Item>.none (predicate: (Item) -> Boolean): Boolean = !atLeastOne(predicate)

fun <Item> Iterable<Item>.all (predicate: (Item) -> Boolean): Boolean = !atLeastOne { !predicate(it) }
