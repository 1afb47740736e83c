/*
 * Gives arrays bounds-checked setting by delegating to a private BaseAbstractArray.
 * setOrThrowIndexOutOfBounds hands the value to that object untyped. Its hooks read this array's
 * length and send get and set back to implementGet and implementSet, casting the value to Item on
 * the way in. Subclasses only provide length, implementGet and implementSet.
 */
package ic.struct.array

import ic.annotations.Positive
import ic.annotations.Valid
import ic.struct.array.abstr.BaseAbstractArray
import ic.struct.list.BaseList
import ic.struct.list.IndexOutOfBoundsException

abstract class BaseArray<Item> : BaseList<Item>(), Array<Item> {

	private val baseAbstractArray = object : BaseAbstractArray() {

		override val length: Int get() = this@BaseArray.length

		override fun implementUntypedSet (index: Int, value: Any?) =
			this@BaseArray.implementSet(index, value as Item)

		override fun implementUntypedGet (index: Int) = this@BaseArray.implementGet(index)

		@Throws(IndexOutOfBoundsException::class)
		override fun untypedSetOrThrowIndexOutOfBounds (index: Int, value: Any?) =
			super.untypedSetOrThrowIndexOutOfBounds(index, value)

	}

	@Throws(IndexOutOfBoundsException::class)
	override fun setOrThrowIndexOutOfBounds (index: Int, value: Item) {
		baseAbstractArray.untypedSetOrThrowIndexOutOfBounds(index, value)
	}

	protected abstract fun implementSet (@Positive @Valid index: Int, item: Item)

}
