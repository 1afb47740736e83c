/*
 * Returns the items as a list sorted ascending by an Int key; since sortWith is stable, items with
 * equal keys keep their iteration order.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Item>.copySortByInt32(
	itemToInt32: (Item) -> Int
) : List<Item> {
	val javaList = this.toJavaList()
	// With zero or one item there is nothing to sort, so itemToInt32 is never called.
	if (javaList.size <= 1) return ListFromJavaList(javaList)

	// Keys are recomputed on every comparison, so itemToInt32 may run several times per item.
	javaList.sortWith(Comparator<Item>  { me, other ->
		compareValues(itemToInt32(me), itemToInt32(other))
	})

	return ListFromJavaList(javaList)
}
