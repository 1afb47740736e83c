/*
 * Copies items from index from up to, but not including, to: from 2 and to 5 give three items.
 */
package ic.base.arrays.ext

import ic.base.arrays.Array

inline fun <reified Item> Array<out Item>.copyRange(from: Int, to: Int): Array<Item?> {
	val size = to - from
	return Array<Item?>(size) { index: Int ->
		this[from + index]
	}
}
