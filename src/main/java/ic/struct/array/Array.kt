/*
 * Adds indexed writing to the List contract. Implementations supply setOrThrowIndexOutOfBounds,
 * and set turns its checked exception into a runtime one that carries the length and the failing
 * index. Default keeps its items in a plain Kotlin Any? array and casts each one back to Item on
 * read. Its implement hooks index that array directly, so callers must pass valid indices.
 */
package ic.struct.array

import ic.annotations.PositiveOrZero
import ic.annotations.Valid
import ic.base.arrays.Arrays
import ic.struct.array.abstr.AbstractArray
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.List

interface Array<out Item> : AbstractArray, List<Item> {

	operator fun set (index: Int, value: @UnsafeVariance Item) {
		try {
			setOrThrowIndexOutOfBounds(index, value)
		} catch (e: IndexOutOfBoundsException) {
			throw IndexOutOfBoundsException.Runtime(length, index)
		}
	}

	@Throws(IndexOutOfBoundsException::class)
	fun setOrThrowIndexOutOfBounds (index: Int, value: @UnsafeVariance Item)

	class Default<Item> : BaseArray<Item> {

		constructor (length: Int) {
			items = Arrays.createArray(length)
		}

		constructor (vararg items: Item) {
			this.items = items as kotlin.Array<Any?>
		}

		private val items: kotlin.Array<Any?>

		override val length get() = items.size

		override fun implementGet (@PositiveOrZero @Valid index: Int): Item {
			return items[index] as Item
		}

		override fun implementSet (@PositiveOrZero @Valid index: Int, item: Item) {
			items[index] = item
		}

	}

}
