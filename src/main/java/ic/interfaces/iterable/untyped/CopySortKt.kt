package ic.interfaces.iterable.untyped

import ic.base.kfunctions.asJavaComparator
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

/**
 * Collects items into a java list and sorts it with [sortWith]
 */
fun <Item> UntypedIterable.copySort(isALessThanB: (Item, Item) -> Boolean): List<Item> {

	// Works on a fresh list, so the receiver keeps its order.
	val list = toJavaList<Item>()

	list.sortWith(isALessThanB.asJavaComparator)

	return ListFromJavaList(list)
}
