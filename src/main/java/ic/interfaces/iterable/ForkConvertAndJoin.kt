/*
 * Converts each item into a collection and gathers every element of those collections into one
 * list backed by a Java ArrayList.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

@Deprecated("Use copyConvertAndJoin")
fun <Item, NewItem> Iterable<Item>.forkConvertAndJoin (
		convertItem: (Item) -> Collection<NewItem>)
		: List<NewItem>
{
	val result = java.util.ArrayList<NewItem>()

	this.forEach {
		convertItem(it).forEach { result.add(it) }
	}

	return ListFromJavaList(result)
}
