package ic.interfaces.iterator

import ic.interfaces.iterable.SafeIterable

/**
 * Hands out items one at a time; Thrown names the checked failure a read may throw.
 */
interface SafeIterator<Item, Thrown : Throwable> : SafeIterable<Item, Thrown> {

	/**
	 * Returns the next item, or throws End when none is left.
	 */
	@Throws(Throwable::class)
	fun get(): Item

	/**
	 * Gives up the items that are left.
	 */
	fun skip()

}
