/*
 * Calls iteration with each index and item in order. Throwing Break from iteration ends the loop
 * early and silently.
 */
package ic.struct.list.ext

import ic.struct.list.List
import ic.throwables.Break

inline fun <Item> List<Item>.forEachIndexed (
	iteration: (Int, Item) -> Unit
) {

	try {
		// Length is read once, so items added during iteration are not visited.
		val length = length

		if (length > 0) {
			var i = 0
			do {
				iteration(i, get(i))
			} while (++i < length)
		}
	} catch (b: Break) {}

}
