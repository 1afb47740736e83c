/*
 * Converts each item into a new array-backed editable list and returns it as an editable
 * collection.
 */
package ic.interfaces.iterable.untyped.ext

import ic.interfaces.iterable.untyped.UntypedIterable
import ic.struct.collection.editable.EditableCollection
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Skip

fun <SourceItem, NewItem> UntypedIterable.toEditableCollection (
	convertItem : (SourceItem) -> NewItem
) : EditableCollection<NewItem> {
	val list : EditableList<NewItem> = ArrayEditableList()
	forEach { item ->
		try {
			// A Skip thrown by convertItem drops only that item, and the walk goes on to the next.
			list.add(convertItem(item as SourceItem))
		} catch (skip : Skip) {}
	}
	return list
}
