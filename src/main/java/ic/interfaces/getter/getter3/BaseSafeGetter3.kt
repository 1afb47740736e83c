/*
 * get forwards all three arguments unchanged to implementGet, so subclasses write only that hook.
 */
package ic.interfaces.getter.getter3

abstract class BaseSafeGetter3<out Value, in Arg1, in Arg2, in Arg3, Thrown : Throwable> : SafeGetter3<Value, Arg1, Arg2, Arg3, Thrown> {

	protected abstract fun implementGet(arg1: Arg1, arg2: Arg2, arg3: Arg3): Value

	override fun get(arg1: Arg1, arg2: Arg2, arg3: Arg3) = implementGet(arg1, arg2, arg3)

}
