/*
 * Untyped indexed reads that share one bounds check.
 */
package ic.struct.list.abstr

import ic.struct.collection.abstr.BaseAbstractCollection
import ic.struct.list.IndexOutOfBoundsException

abstract class BaseAbstractList : BaseAbstractCollection(), AbstractList {

	/**
	 * Called only with an index already checked to lie in 0 until length.
	 */
	protected abstract fun implementUntypedGet(index: Int): Any?

	@Throws(IndexOutOfBoundsException::class)
	fun untypedGetOrThrowIndexOutOfBounds(index: Int): Any? {
		if (!isIndexValid(length, index)) throw IndexOutOfBoundsException.INDEX_OUT_OF_BOUNDS_EXCEPTION
		return implementUntypedGet(index)
	}

	/**
	 * index in 0 until length: length 3 accepts 0, 1 and 2, while length 0 accepts nothing.
	 */
	protected fun isIndexValid(length: Int, index: Int) = index in 0 until length

}
