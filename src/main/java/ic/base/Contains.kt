/*
 * Stops at the first matching item; an empty array gives false.
 */
package ic.base

inline fun <Item> Array<Item>.contains(predicate: (Item) -> Boolean): Boolean {
	forEach { if (predicate(it)) return true }
	return false
}
