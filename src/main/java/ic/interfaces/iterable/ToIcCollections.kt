/*
 * Builds ic collections from an iterable by converting each item; a Skip thrown by the converter
 * drops that item.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.set.countable.CountableSet
import ic.struct.set.editable.hash.HashSet
import ic.throwables.Skip

@Suppress("UNCHECKED_CAST")
fun <Item, NewItem> Iterable<Item>.toList (convertItem: (Item) -> Any?): List<NewItem> {

	val result = ArrayEditableList<NewItem>()

	this.forEach {
		try {
			val converted = convertItem(it)
			// A returned Skip marker drops the item just like a thrown one
			if (converted === Skip) throw Skip
			// The cast is unchecked because of erasure, so a wrong type only fails later, when a
			// caller reads the item.
			result.add(converted as NewItem)
		} catch (skipped: Skip) {}
	}

	return result
}

fun <Item, NewItem> Iterable<Item>.toCountableSet (convertItem: (Item) -> NewItem)
		: CountableSet<NewItem>
{
	val result = HashSet<NewItem>()

	this.forEach {
		try {
			// Equal converted items collapse into one, since only the first is added.
			result.addIfNotExists(convertItem(it))
		} catch (skipped: Skip) {}
	}

	return result
}
