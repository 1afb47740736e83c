/*
 * Works like the one-argument selector but passes all three arguments to each function in
 * selectGetters, in list order. The first result returned wins, a NotSupported skips to the next
 * function, and an empty or all-failing list throws NotSupported.
 */
package ic.interfaces.getter.getter3.selector

import ic.interfaces.getter.getter3.BaseSafeGetter3
import ic.struct.list.List
import ic.throwables.NotSupported

abstract class Selector3<out Value: Any, Arg1: Any, Arg2: Any, Arg3: Any> : BaseSafeGetter3<Value, Arg1, Arg2, Arg3, NotSupported>() {

	protected abstract val selectGetters: List<(Arg1, Arg2, Arg3) -> Value>

	override fun implementGet(arg1: Arg1, arg2: Arg2, arg3: Arg3): Value {

		for (i in 0 until selectGetters.length) {

			try {
				return selectGetters[i](arg1, arg2, arg3)
			} catch (ignored: NotSupported) {}
		}

		throw NotSupported()
	}
}
