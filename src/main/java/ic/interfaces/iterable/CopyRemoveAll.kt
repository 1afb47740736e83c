/*
 * Copies into a new List only the items the predicate rejects; for example, removing evens from
 * [1, 2, 3] gives [1, 3].
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Item>.copyRemoveAll (
	predicate: (Item) -> Boolean
): List<Item> = ArrayList<Item>().also { list ->
	forEach {
		if (!predicate(it)) list.add(it)
	}
}.let { ListFromJavaList(it) }
