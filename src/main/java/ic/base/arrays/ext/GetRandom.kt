/*
 * Picks an item at an index that getRandomInt32 derives from the seed string.
 */
package ic.base.arrays.ext

import ic.math.random.getRandomInt32

fun <Item> Array<out Item>.getRandom(seed: String): Item {
	return this[getRandomInt32(seed, size)]
}
