/*
 * Maps each item with its position into a new list, and convertItem can throw Skip to drop an
 * item.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.editable.array.ArrayEditableList
import ic.throwables.Skip

infix fun <SourceItem, NewItem> Iterable<SourceItem>.copyConvertIndexed (
		convertItem: (Int, SourceItem) -> NewItem
) : List<NewItem> {

	val destinationList = ArrayEditableList<NewItem>()
	var index = 0

	forEach(this) { sourceItem ->
		try {
			// The index advances before conversion, so a skipped item still uses its index: if
			// index 1 is skipped, the next item gets 2.
			val i = index++
			destinationList.add(convertItem(i, sourceItem))
		} catch (skip: Skip) {}
	}

	return destinationList

}
