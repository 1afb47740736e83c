/*
 * Returns the first matching item; null also means that no item matched.
 */
package ic.base.arrays.ext

fun <Item> Array<out Item>.findOrNull(predicate: (Item) -> Boolean): Item? {
	forEach { if (predicate(it)) return it }
	return null
}
