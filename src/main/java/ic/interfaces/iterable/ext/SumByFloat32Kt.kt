/*
 * Adds each item's Float in iteration order, starting from 0f, so an empty iterable gives 0f.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable

inline fun <Item> Iterable<Item>.sumByFloat32 (
	crossinline itemToFloat32 : (Item) -> Float
) : Float {

	var sum : Float = 0f

	forEach {

		sum+=itemToFloat32(it)
	}

	return sum
}
