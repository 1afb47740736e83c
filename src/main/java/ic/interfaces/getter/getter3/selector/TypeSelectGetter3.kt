/*
 * Calls implementGet only when all three arguments are non-null and instances of arg1Type,
 * arg2Type and arg3Type, and throws NotSupported otherwise.
 */
package ic.interfaces.getter.getter3.selector

import ic.interfaces.getter.getter3.SafeGetter3
import ic.throwables.NotSupported

abstract class TypeSelectGetter3<out Value: Any, Arg1, Arg2, Arg3, Arg1Type: Arg1, Arg2Type: Arg2, Arg3Type: Arg3>
	: SafeGetter3<Value, Arg1, Arg2, Arg3, NotSupported> {

	protected abstract val arg1Type: Class<*>
	protected abstract val arg2Type: Class<*>
	protected abstract val arg3Type: Class<*>
	protected abstract fun implementGet(arg1: Arg1Type, arg2: Arg2Type, arg3: Arg3Type): Value

	@Throws(NotSupported::class)
	override fun get(arg1: Arg1, arg2: Arg2, arg3: Arg3): Value {
		// The && chain stops at the first failed check. For example, a null arg2 throws
		// NotSupported without arg3 ever being tested.
		if (
			arg1 != null && arg1Type.isInstance(arg1) &&
			arg2 != null && arg2Type.isInstance(arg2) &&
			arg3 != null && arg3Type.isInstance(arg3)
		) {
			// These casts are unchecked after erasure, so each argument's Class value must match
			// its matching Arg1Type, Arg2Type or Arg3Type parameter.
			return implementGet(arg1 as Arg1Type, arg2 as Arg2Type, arg3 as Arg3Type)
		} else {
			throw NotSupported()
		}
	}
}
