/*
 * Filters and sorts by copying items into a fresh Java ArrayList and wrapping it as a list, so the
 * source iterable is never changed.
 */
package ic.interfaces.iterable

import ic.base.kfunctions.asJavaComparator
import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

@Deprecated("Use copyFilter")
fun <Item> Iterable<Item>.forkFilter (predicate: (Item) -> Boolean): List<Item> {

	val result = java.util.ArrayList<Item>()

	this.forEach { if (predicate(it)) result.add(it) }

	return ListFromJavaList(result)
}

@Deprecated("Use copySort")
fun <Item> Iterable<Item>.forkSort (isALessThanB: (Item, Item) -> Boolean): List<Item> {

	val result = java.util.ArrayList<Item>()

	this.forEach { result.add(it) }

	// The less-than predicate is adapted to a Java comparator; sortWith is stable, so equal items
	// keep the order they were added in.
	result.sortWith(isALessThanB.asJavaComparator)

	return ListFromJavaList(result)
}
