/*
 * Returns the items as a sorted list, ordered either by a caller-supplied less-than predicate or
 * by the items' natural Comparable order.
 */
package ic.interfaces.iterable.ext

import ic.base.kfunctions.asJavaComparator
import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Item>.copySort(isALessThanB: (Item, Item) -> Boolean) : List<Item> {
	val javaList = toJavaList()
	// The order follows whatever comparator asJavaComparator builds from the predicate; the sort
	// itself is stable.
	javaList.sortWith(isALessThanB.asJavaComparator)
	return ListFromJavaList(javaList)
}

fun <Item : Comparable<Item>> Iterable<Item>.copySort() : List<Item> {
	val javaList = toJavaList()
	// Ascending by compareTo; items that compare equal keep their iteration order.
	javaList.sort()
	return ListFromJavaList(javaList)
}
