/*
 * Presents another countable set with one item hidden, without copying it. Subclasses supply the
 * source and the item, and both are read on every call.
 */
package ic.struct.set.countable.removeone

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach
import ic.struct.set.countable.BaseCountableSet
import ic.struct.set.countable.CountableSet

abstract class RemoveOneCountableSet <Item: Any>: BaseCountableSet<Item>() {

	override fun implementForEach (action: Action1<Item>) {
		sourceCountableSet.forEach {
			// The comparison uses equals, so any item equal to itemToRemove is skipped.
			if (it != itemToRemove) {
				action.run(it)
			}
		}
	}

	override fun contains (item: Item) =
		if (item == itemToRemove) false
		else sourceCountableSet.contains(item)

	protected abstract val sourceCountableSet: CountableSet<Item>
	protected abstract val itemToRemove: Item

}
