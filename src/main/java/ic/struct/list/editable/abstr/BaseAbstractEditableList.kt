/*
 * Gives editable lists insert and remove operations that check their bounds. Each operation tests
 * the index against the current length, then passes it to a subclass hook. Both hooks may then
 * assume the index is in range.
 */
package ic.struct.list.editable.abstr

import ic.annotations.PositiveOrZero
import ic.annotations.Valid
import ic.struct.array.abstr.BaseAbstractArray
import ic.struct.list.IndexOutOfBoundsException

abstract class BaseAbstractEditableList : BaseAbstractArray(), AbstractEditableList {

	@Throws(IndexOutOfBoundsException::class)
	protected open fun untypedInsertOrThrowIndexOutOfBounds (
		@PositiveOrZero index: Int, value: Any?
	) {
		// Insertion also accepts index == length. On a list of length 3, index 3 appends, while
		// index 4 or -1 throws.
		if (!isInsertionIndexValid(length, index)) throw IndexOutOfBoundsException.INDEX_OUT_OF_BOUNDS_EXCEPTION
		implementUntypedInsert(index, value)
	}

	@Throws(IndexOutOfBoundsException::class)
	protected open fun removeOrThrowIndexOutOfBounds (
		@PositiveOrZero index: Int
	) {
		// Removal checks with the base class's isIndexValid, not with the looser insertion rule.
		if (!isIndexValid(length, index)) throw IndexOutOfBoundsException.INDEX_OUT_OF_BOUNDS_EXCEPTION
		implementUntypedRemove(index)
	}



	/**
	 * When reached through untypedInsertOrThrowIndexOutOfBounds, the index already satisfies 0 <=
	 * index <= length.
	 */
	protected abstract fun implementUntypedInsert(
		@PositiveOrZero @Valid index: Int, item: Any?
	)

	protected abstract fun implementUntypedRemove(
		@PositiveOrZero @Valid index: Int
	)



	protected fun isInsertionIndexValid (
		length: Int, index: Int
	) : Boolean {
		if (index < 0                        ) return false
		if (  index <= length                ) return true
		return false
	}

}
