/*
 * Base for index-based lists. Subclasses give length and implementGet, and both the checked read
 * and the walk are built from them.
 */
package ic.struct.list

import ic.interfaces.action.Action1
import ic.struct.collection.BaseCollection

abstract class BaseList<out Item> : BaseCollection<Item>(), List<Item> {

	/**
	 * Called only with an index already checked to lie in 0 until length.
	 */
	protected abstract fun implementGet(index: Int): Item

	@Throws(IndexOutOfBoundsException::class)
	override fun getOrThrowIndexOutOfBounds(index: Int): Item {
		// For length 2, index 2 or -1 throws the shared exception before implementGet runs.
		if (index < 0 || index >= length) throw IndexOutOfBoundsException.INDEX_OUT_OF_BOUNDS_EXCEPTION
		return implementGet(index)
	}

	/**
	 * Reads length once, so items added during the walk are not visited.
	 */
	override fun implementForEach(action: Action1<Item>) {
		for (index in 0 until length) action.run(implementGet(index))
	}

}
