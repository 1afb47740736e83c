/*
 * Sets are defined only by a membership test, so they may be infinite; Empty and Universe answer
 * false and true for any item.
 */
package ic.struct.set

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.throwables.Break

interface Set<Item> {

	operator infix fun contains (item: Item): Boolean

	fun containsAnyOf(items: Collection<Item>): Boolean {
		var isFound = false
		// Break stops the iteration at the first match
		items.forEach { if (this@Set contains it) { isFound = true; throw Break } }
		// Stays false when the collection is empty or holds no member of this set.
		return isFound
	}

	class Empty<Item> : Set<Item> {

		override fun contains(item: Item): Boolean = false

	}

	class Universe<Item> : Set<Item> {

		override fun contains(item: Item): Boolean = true

	}

}
