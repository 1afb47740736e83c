/*
 * Array builders; a generator may throw Break to stop filling early.
 */
package ic.base.arrays

import ic.throwables.Break

@Suppress("NOTHING_TO_INLINE")
inline fun <reified Item> Array(length: Int): Array<Item?> {
	return arrayOfNulls<Item>(length)
}

inline fun <reified Item> Array(length: Int, generateItem: (index: Int) -> Item): Array<Item?> {
	val array = Array<Item?>(length)
	for (index in 0 until length) {
		// A Break at index 2 of length 5 leaves slots 2 to 4 null.
		try { array[index] = generateItem(index) }
		catch (b: Break) { break }
	}
	return array
}

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
inline fun <Item> Array(vararg items: Item): Array<Item> {
	return items as Array<Item>
}
