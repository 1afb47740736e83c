/*
 * Collects the items that pass the predicate, in order, into a list that wraps an ArrayList.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList
import ic.throwables.Skip

infix fun <Item> Iterable<Item>.copyFilter (
		predicate: (Item) -> Boolean
) : List<Item> {

	val list = java.util.ArrayList<Item>()

	forEach(this) { item ->
		try {
			// A Skip thrown by the predicate drops the item, the same as returning false.
			if (predicate(item)) {
				list.add(item)
			}
		} catch (skip: Skip) {}
	}

	return ListFromJavaList(list)

}
