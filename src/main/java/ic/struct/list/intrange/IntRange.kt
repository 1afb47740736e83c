/*
 * A list of consecutive ints from `from` inclusive to `to` exclusive, e.g. from 2, to 5 gives 2,
 * 3, 4.
 */
package ic.struct.list.intrange

import ic.struct.list.BaseList

@Suppress("FunctionName")
abstract class IntRange : BaseList<Int>() {

	override fun implementGet(index: Int) = from + index

	override val length get() = to - from

	protected abstract val from: Int
	protected abstract val to: Int

}
