/*
 * Copies the items into a new list, putting item in place of the first match of predicate, or
 * appending it at the end when nothing matched.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Item>.copyReplaceOneOrAdd(
	predicate: (Item) -> Boolean,
	item: Item
) : List<Item> {
	val javaList = mutableListOf<Item>()
	var replaced = false
	forEach {
		if ((replaced == false) && predicate(it)) {
			replaced = true
			javaList.add(item)
		} else {
			javaList.add(it)
		}
	}
	// For input [a, b] with no match, the result is [a, b, item].
	if (!replaced) javaList.add(item)
	return ListFromJavaList(javaList)
}
