/*
 * Builds an IntArray from listed values by returning the vararg array itself.
 */
package ic.base.arrays

@Suppress("NOTHING_TO_INLINE")
inline fun Int32Array(vararg items: Int): IntArray {
	return items
}
