/*
 * Converts each walked item into a new list, leaving out any item whose converter throws Skip, and
 * wraps the Java list as a List.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.iterable.untyped.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList
import ic.throwables.Skip

fun <Item, NewItem> UntypedIterable.toList (convertItem : (Item) -> NewItem) : List<NewItem> {
	val jList : MutableList<NewItem> = ArrayList()
	forEach { item ->
		try {
			jList.add(convertItem(item as Item))
		} catch (skip : Skip) {}
	}
	return ListFromJavaList(jList)
}
