/*
 * Visits each index while holding the array's lock; a Break ends the loop quietly.
 */
package ic.base.arrays.ext

import ic.throwables.Break

inline fun <Item> Array<Item>.forEachIndexed(action: (index: Int, item: Item) -> Unit) {
	synchronized(this) {
		try {
			for (index in indices) {
				action(index, this[index])
			}
		} catch (b: Break) { }
	}
}
