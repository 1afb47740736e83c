/*
 * Returns the items as a list sorted ascending by a Float key; since sortWith is stable, items
 * with equal keys keep their iteration order.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Item>.copySortByFloat32(
	itemToFloat32: (Item) -> Float
) : List<Item> {
	val javaList = this.toJavaList()
	// With zero or one item there is nothing to sort, so itemToFloat32 is never called.
	if (javaList.size <= 1) return ListFromJavaList(javaList)

	// Float.compareTo places NaN after every other value and -0.0 before 0.0.
	javaList.sortWith(Comparator<Item>  { me, other ->
		compareValues(itemToFloat32(me), itemToFloat32(other))
	})

	return ListFromJavaList(javaList)
}
