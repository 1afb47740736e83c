/*
 * Builds an IntRange from 0 up to length minus one, e.g. length 3 gives 0, 1, 2.
 */
package ic.struct.list.intrange

fun IntRange(length: Int): IntRange {

	return object : IntRange() {

		override val from get() = 0

		override val to get() = length

	}

}
