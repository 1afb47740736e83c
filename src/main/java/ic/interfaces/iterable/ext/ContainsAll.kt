/*
 * Checks that every element of items matches some element of this iterable under areSame, scanning
 * this iterable once per item.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Break

/** O(n^2) */
fun <Item> Iterable<Item>.containsAll (
		items: Iterable<Item>,
		areSame: (Item, Item) -> Boolean = { a, b -> a == b }
) : Boolean {

	var result = true

	forEach(items) { itemToFind ->
		if (none { item -> areSame(item, itemToFind) }) {
			result = false
			// Stops at the first missing item, so the later items are not scanned.
			throw Break
		}
	}

	return result

}
