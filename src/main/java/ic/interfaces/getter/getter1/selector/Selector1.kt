/*
 * Tries each function in selectGetters in list order with the same argument and returns the first
 * result. A NotSupported from one function moves on to the next, and an empty or all-failing list
 * ends in NotSupported.
 */
package ic.interfaces.getter.getter1.selector

import ic.interfaces.getter.getter1.BaseSafeGetter1
import ic.struct.list.List
import ic.throwables.NotSupported

abstract class Selector1<out Value: Any, Arg: Any> : BaseSafeGetter1<Value, Arg, NotSupported>() {

	protected abstract val selectGetters: List<(Arg) -> Value>

	override fun get(arg: Arg): Value {

		for (i in 0 until selectGetters.length) {

			try {
				return selectGetters[i](arg)
			} catch (ignored: NotSupported) {}
		}

		throw NotSupported()
	}
}
