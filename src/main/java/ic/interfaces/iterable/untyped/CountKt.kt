/*
 * Counts the items for which predicate returns true; an empty iterable yields 0.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.iterable.untyped.ext.forEach

fun <Item> UntypedIterable.count(predicate: (Item) -> Boolean): Int {

	var counter = 0

	forEach { item: Item ->

		if (predicate(item)) {

			counter++

		}

	}

	return counter
}
