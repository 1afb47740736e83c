/*
 * Builds a new java.util.ArrayList from the converted items, leaving out any item whose conversion
 * throws Skip.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.throwables.Skip

infix fun <OldItem, NewItem> Iterable<OldItem>.toJavaList (
		convertItem: (OldItem) -> NewItem
) : MutableList<NewItem> {

	val list = java.util.ArrayList<NewItem>()

	forEach(this) { item ->
		try {
			list.add(convertItem(item))
		} catch (skip: Skip) {}
	}

	return list

}
