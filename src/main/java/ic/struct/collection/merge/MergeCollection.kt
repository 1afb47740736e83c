/*
 * Lazily merges child collections into one sequence of distinct items: each iteration walks the
 * children in order and passes on an item only if areItemsEqual matches none already passed.
 */
package ic.struct.collection.merge

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Break

abstract class MergeCollection <Item>: BaseCollection<Item>() {


	protected abstract val children: Collection<Collection<Item>>


	protected abstract fun areItemsEqual (a: Item, b: Item): Boolean


	override fun implementForEach(action: Action1<Item>) {

		// This list is rebuilt on each pass, and every item is checked against all items kept so
		// far; children [1,2] and [2,3] with plain equality yield 1, 2, 3.
		val list: EditableList<Item> = ArrayEditableList()

		children.forEach() { child ->

			child.forEach() { item ->

				// Items equal to one already passed are skipped
				var isFound = false

				list.forEach { if (areItemsEqual(it, item)) { isFound = true; throw Break } }

				if (!isFound) {
					action.run(item)
					list.add(item)
				}

			}
		}
	}

}
