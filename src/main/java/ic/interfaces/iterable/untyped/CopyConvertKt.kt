/*
 * Maps each item of an untyped iterable into a new list, keeping iteration order.
 */
package ic.interfaces.iterable.untyped

import ic.interfaces.iterable.untyped.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList
import ic.throwables.Skip

fun <Item, NewItem> UntypedIterable.copyConvert(convertItem: (Item) -> NewItem): List<NewItem> {

    val javaList = java.util.ArrayList<NewItem>()

	forEach { item: Item ->

		try {

			// A converter that throws Skip leaves this item out; other throwables propagate out of
			// copyConvert.
			val newItem: NewItem = convertItem(item)

			javaList.add(newItem)

		} catch (skip: Skip) {
			/* Ignore */
		}

	}

	return ListFromJavaList(javaList)

}
