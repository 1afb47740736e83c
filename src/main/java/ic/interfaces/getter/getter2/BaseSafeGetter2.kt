/*
 * get forwards both arguments unchanged to implementGet, the one hook subclasses write.
 */
package ic.interfaces.getter.getter2

abstract class BaseSafeGetter2<out Value, in Arg1, in Arg2, Thrown : Throwable> : SafeGetter2<Value, Arg1, Arg2, Thrown> {

	protected abstract fun implementGet(arg1: Arg1, arg2: Arg2): Value

	override fun get(arg1: Arg1, arg2: Arg2) = implementGet(arg1, arg2)

}
