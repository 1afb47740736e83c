/*
 * Editable counterpart of the ordered countable set. It routes checked indexed access and
 * iteration through a private BaseList that reads this set's implementGet and length.
 */
package ic.struct.order

import ic.annotations.PositiveOrZero
import ic.annotations.Valid
import ic.interfaces.action.Action1
import ic.struct.list.BaseList
import ic.struct.list.IndexOutOfBoundsException
import ic.struct.set.editable.BaseEditableSet

abstract class BaseOrderedEditableSet <Item> : BaseEditableSet<Item>(), OrderedEditableSet<Item> {

	/**
	 * The length is read live, so edits to the set show up in the list.
	 */
	private val baseList = object : BaseList<Item>() {
		override fun implementGet(@Valid @PositiveOrZero index: Int): Item {
			return this@BaseOrderedEditableSet.implementGet(index)
		}
		override val length: Int get() = this@BaseOrderedEditableSet.length
	}

	protected abstract fun implementGet (@PositiveOrZero @Valid index: Int): Item

	@Throws(IndexOutOfBoundsException::class)
	override fun getOrThrowIndexOutOfBounds (index: Int): Item {
		return baseList.getOrThrowIndexOutOfBounds(index)
	}

	/**
	 * Iteration walks indices from the list, so changing the set during forEach affects what it
	 * visits.
	 */
	override fun implementForEach(action: Action1<@UnsafeVariance Item>) {
		baseList forEach action
	}

}
