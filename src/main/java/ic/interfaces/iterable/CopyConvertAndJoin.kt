/*
 * Maps each item to an Iterable and flattens the results, in order, into a new List; for example,
 * [1, 2] with n -> [n, n] gives [1, 1, 2, 2].
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <OldItem, NewItem> Iterable<OldItem>.copyConvertAndJoin (
	itemToIterable: (OldItem) -> Iterable<NewItem>
) : List<NewItem> {
	val list = ArrayList<NewItem>()
	forEach { item ->
		itemToIterable(item).forEach {
			list.add(it)
		}
	}
	return ListFromJavaList(list)
}
