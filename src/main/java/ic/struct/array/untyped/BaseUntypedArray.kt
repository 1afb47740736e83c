/*
 * Bounds-checked untyped assignment: set rejects a bad index before implementSet runs.
 */
package ic.struct.array.untyped

import ic.struct.list.IndexOutOfBoundsException
import ic.struct.list.untyped.BaseUntypedList

/**
 * An untyped list whose items can also be replaced by index.
 */
abstract class BaseUntypedArray : BaseUntypedList() {

	/**
	 * Called only with an index already checked to lie in 0 until length.
	 */
	protected abstract fun implementSet(index: Int, value: Any?)

	operator fun set(index: Int, value: Any?) {
		// The message carries both numbers, e.g. length 3 and index 5 give "length: 3, index: 5".
		if (!isIndexValid(length, index)) throw IndexOutOfBoundsException.Runtime(length, index)
		implementSet(index, value)
	}

}
