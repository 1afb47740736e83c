package ic.struct.set.countable

import ic.interfaces.action.Action1
import ic.interfaces.iterable.ext.forEach

/**
 * Represents A minus B lazily: subclasses supply both operands, and each query calls getA and getB
 * afresh.
 */
abstract class SubtractCountableSet<Item> : BaseCountableSet<Item>() {

	protected abstract fun getA(): CountableSet<Item>
	protected abstract fun getB(): CountableSet<Item>

	override fun implementForEach(action: Action1<Item>) {
		// For A = {1, 2, 3} and B = {2}, only 1 and 3 reach the action.
		getA().forEach { if (it !in getB()) action.run(it) }
	}

	override fun contains(item: Item): Boolean = (item in getA()) && (item !in getB())

}
