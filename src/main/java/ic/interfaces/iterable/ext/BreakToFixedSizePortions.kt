/*
 * Splits the items into consecutive lists of portionSize converted items, padding the last short
 * portion with values from fillGaps.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList

fun <SourceItem, NewItem> Iterable<SourceItem>.breakToFixedSizePortions (
		portionSize: Int,
		convertItem: (SourceItem) -> NewItem,
		fillGaps: () -> NewItem
) : List<List<NewItem>> {

	ic.base.assert_.assert { portionSize > 0 }

	// A portion is created lazily, so empty input yields an empty list with no padded portion.
	val listOfPortions : EditableList<List<NewItem>> = ArrayEditableList()
	var currentPortion: EditableList<NewItem>? = null

	forEach(this) { sourceItem: SourceItem ->

		if (currentPortion == null) {
			currentPortion = ArrayEditableList()
		}

		currentPortion!!.add(convertItem(sourceItem))

		// A portion is closed at exactly portionSize items, so no portion ever grows past that
		// size.
		if (currentPortion!!.length == portionSize) {
			listOfPortions.add(currentPortion!!)
			currentPortion = null
		}

	}

	// For example, 5 items with portionSize 2 give [a,b], [c,d] and [e, fillGaps()].
	if (currentPortion != null) {
		// Pad the last incomplete portion up to portionSize
		while (currentPortion!!.length < portionSize) {
			currentPortion!!.add(fillGaps())
		}
		listOfPortions.add(currentPortion!!)
	}

	return listOfPortions

}
