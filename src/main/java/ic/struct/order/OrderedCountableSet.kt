/*
 * A set whose items also hold positions. Index access uses the checked bounds exception.
 */
package ic.struct.order

import ic.struct.list.IndexOutOfBoundsException
import ic.struct.set.countable.CountableSet

/**
 * A set whose items also stand in an order, reachable by index from 0 until length.
 */
interface OrderedCountableSet<Item> : CountableSet<Item> {

	val length: Int

	@Throws(IndexOutOfBoundsException::class)
	fun getOrThrowIndexOutOfBounds(index: Int): Item

}
