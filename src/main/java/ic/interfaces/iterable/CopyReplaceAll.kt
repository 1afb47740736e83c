/*
 * Copy-and-map helpers that return a new List with the same length and order as the source.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach
import ic.struct.list.List
import ic.struct.list.fromjlist.ListFromJavaList

/**
 * Applies replaceItem to every item; this overload is declared explicitly on
 * kotlin.collections.Iterable.
 */
fun <Item> kotlin.collections.Iterable<Item>.copyReplaceAll (
	replaceItem: (Item) -> Item
) : List<Item> = ArrayList<Item>().also {
	forEach { item ->
		it.add(replaceItem(item))
	}
}.let { ListFromJavaList(it) }

/**
 * Replaces only the items that match predicate and keeps the rest; for example, [1, 2, 3] with
 * "odd" and x*10 gives [10, 2, 30], and the default predicate replaces every item.
 */
fun <Item> Iterable<Item>.copyReplaceAll (
	predicate: (Item) -> Boolean = { true },
	replaceItem: (Item) -> Item
) : List<Item> = ArrayList<Item>().also {
	forEach { item ->
		it.add(if (predicate(item)) replaceItem(item) else item)
	}
}.let { ListFromJavaList(it) }
