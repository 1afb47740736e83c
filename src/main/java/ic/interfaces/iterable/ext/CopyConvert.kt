/*
 * Maps each item through convertItem into a new ArrayEditableList, keeping the source order.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Skip

infix fun <SourceItem, NewItem> Iterable<SourceItem>.copyConvert (
		convertItem: (SourceItem) -> NewItem
) : List<NewItem> {

	val destinationList : EditableList<NewItem> = ArrayEditableList()

	forEach(this) { sourceItem ->
		try {
			// If convertItem throws Skip, that item is dropped and the loop goes on.
			destinationList.add(convertItem(sourceItem))
		} catch (skip: Skip) {}
	}

	return destinationList

}
