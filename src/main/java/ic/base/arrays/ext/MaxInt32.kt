/*
 * Returns the largest mapped value while holding the array's lock; an empty array gives
 * Int.MIN_VALUE.
 */
package ic.base.arrays.ext

inline fun <Item> Array<out Item>.maxInt32(itemToInt32: (Item) -> Int): Int {
	synchronized(this) {
		var max = Int.MIN_VALUE
		for (index in indices) {
			val int32 = itemToInt32(this[index])
			if (int32 > max) max = int32
		}
		return max
	}
}
