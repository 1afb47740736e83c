/*
 * Finds the item whose int key is smallest, calling the key function once per item. The throwing
 * form does the scan. The other two forms wrap it, turning Empty into a runtime Empty.Runtime or
 * into null.
 */
package ic.interfaces.iterable.ext

import ic.interfaces.iterable.Iterable
import ic.throwables.Empty

@Throws(Empty::class)
inline fun <Item> Iterable<Item>.findMinByInt32OrThrowEmpty (
	crossinline itemToInt32 : (Item) -> Int
) : Item {

	// Emptiness is tracked apart from minItem because minItem may legitimately be null when Item
	// is nullable.
	var atLeastOne = false
	var minItem : Item? = null
	var minInt32 : Int = 0

	forEach { item ->

		if (atLeastOne) {

			val int32 = itemToInt32(item)
			// Strict less-than keeps the earliest of tied items, so keys 3, 1, 1 return the second
			// item.
			if (int32 < minInt32) {
				minItem = item
				minInt32 = int32
			}

		} else {

			atLeastOne = true
			minItem = item
			minInt32 = itemToInt32(item)
		}
	}

	if (atLeastOne) {

		@Suppress("UNCHECKED_CAST")
		return minItem as Item

	} else {

		throw Empty.EMPTY
	}

}

inline fun <Item> Iterable<Item>.findMinByInt32 (
	crossinline itemToInt32 : (Item) -> Int
) : Item {

	try {

		return this

			.findMinByInt32OrThrowEmpty(itemToInt32)

	} catch (empty: ic.throwables.Empty) {

		throw Empty.Runtime(empty)
	}

}

inline fun <Item> Iterable<Item>.findMinByInt32OrNull (
	crossinline itemToInt32 : (Item) -> Int
) : Item? {

	try {

		return this

			.findMinByInt32OrThrowEmpty(itemToInt32)

	} catch (empty: ic.throwables.Empty) {

		return null
	}

}
