/*
 * Flattens a nested iterable into one list, with each child's items following the items of the
 * child before it.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

fun <Item> Iterable<Iterable<Item>>.copyJoin (

) : List<Item> {

	val list = java.util.ArrayList<Item>()

	forEach(this) { child ->
		forEach(child) { childItem ->
			list.add(childItem)
		}
	}

	return ListFromJavaList(list)

}
