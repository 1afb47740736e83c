/*
 * Treats an item as present when at least one of the subclass's source sets contains it.
 */
package ic.struct.set.union

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.set.Set
import ic.throwables.Break

abstract class UnionSet <Item> : Set <Item> {

	protected abstract fun getSourceSets (): Collection <Set <Item>>

	override fun contains (item: Item): Boolean {

		var isFound = false

		getSourceSets()
		.forEach {
			if (it.contains(item)) {
				isFound = true
				// Ends the iteration at the first match.
				throw Break
			}
		}

		return isFound
	}

}
