/*
 * Copies the items into a new list sorted ascending by an Int key.
 */
package ic.interfaces.iterable.untyped.ext

import ic.interfaces.iterable.untyped.UntypedIterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

inline fun <Item> UntypedIterable.copySortByInt32 (crossinline itemToInt32 : (item : Item) -> Int) : List<Item> {
	val jList = toJavaList<Item>()
	if (jList.size > 1) {
		// The sort is stable, so keys 3, 1, 3 give the order 1, 3, 3, with the two 3s kept in walk
		// order.
		jList.sortWith { item1, item2 -> itemToInt32(item1).compareTo(itemToInt32(item2)) }
	}
	return ListFromJavaList(jList)
}
