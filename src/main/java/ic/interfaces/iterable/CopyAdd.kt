/*
 * Builds a new List of the receiver's items in order, followed by item, from a fresh ArrayList.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Item>.copyAdd (item: Item) : List<Item> = ArrayList<Item>().also {
	forEach { existingItem -> it.add(existingItem) }
	it.add(item)
}.let { ListFromJavaList(it) }
