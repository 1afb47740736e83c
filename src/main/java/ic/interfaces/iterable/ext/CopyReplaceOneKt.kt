/*
 * Builds a new list of every item in iteration order, with only the first item matching predicate
 * swapped for the result of replace.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Item>.copyReplaceOne(
	predicate: (Item) -> Boolean,
	replace: (Item) -> Item
) : List<Item> {
	val javaList = mutableListOf<Item>()
	// Once set, this flag keeps predicate from being called on any later item.
	var replaced = false
	forEach {
		if ((replaced == false) && predicate(it)) {
			replaced = true
			javaList.add(replace(it))
		} else {
			javaList.add(it)
		}
	}
	return ListFromJavaList(javaList)
}
