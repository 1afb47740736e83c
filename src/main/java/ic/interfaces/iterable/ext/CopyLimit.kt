/*
 * Copies at most the first limit items, in order.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Break

infix fun <Item> Iterable<Item>.copyLimit (
		limit: Int
) : List<Item> {

	val list : EditableList<Item> = ArrayEditableList()

	forEach(this) { item ->
		if (list.length < limit) {
			list.add(item)
		} else {
			// This runs on the first item past the limit, so a limit of zero or less gives an
			// empty list.
			throw Break
		}
	}

	return list

}
