/*
 * Collects items; both addAll forms call add once per item, in order.
 */
package ic.interfaces.adder

import ic.interfaces.iterable.ext.forEach

interface Adder<Item> {

	fun add(item: Item)

	fun addAll(items: ic.interfaces.iterable.Iterable<Item>) = items.forEach { add(it) }

	fun addAll(items: Iterable<Item>) { for (item in items) add(item) }

}
