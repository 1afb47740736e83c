/*
 * Adds index-checked, untyped replacement to BaseAbstractList. The public setter validates the
 * index, then calls the subclass hook.
 */
package ic.struct.array.abstr

import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.abstr.BaseAbstractList

abstract class BaseAbstractArray : BaseAbstractList(), AbstractArray {

	/**
	 * Called only with an index already checked to lie in 0 until length.
	 */
	protected abstract fun implementUntypedSet(index: Int, value: Any?)

	@Throws(IndexOutOfBoundsException::class)
	open fun untypedSetOrThrowIndexOutOfBounds(index: Int, value: Any?) {
		// With length 3, indices 0 to 2 pass; 3 or -1 throws the shared exception.
		if (!isIndexValid(length, index)) throw IndexOutOfBoundsException.INDEX_OUT_OF_BOUNDS_EXCEPTION
		implementUntypedSet(index, value)
	}

}
