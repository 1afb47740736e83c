/*
 * Calls implementGet only when the argument is non-null and an instance of argType, and throws
 * NotSupported otherwise.
 */
package ic.interfaces.getter.getter1.selector

import ic.interfaces.getter.getter1.SafeGetter1
import ic.throwables.NotSupported

abstract class TypeSelectGetter1<out Value: Any, in Arg, ArgType>
	: SafeGetter1<Value, Arg, NotSupported> {

	protected abstract val argType: Class<*>
	protected abstract fun implementGet(arg: ArgType): Value

	@Throws(NotSupported::class)
	override fun get(arg: Arg): Value {
		if (arg != null && argType.isInstance(arg)) {
			// The cast is unchecked after erasure, so argType must match ArgType.
			return implementGet(arg as ArgType)
		} else {
			throw NotSupported()
		}
	}
}
