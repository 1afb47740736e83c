/*
 * get is an operator, so callers may write getter[a, b].
 */
package ic.interfaces.getter.getter2


/**
 * Gets a value for two arguments; Thrown names the checked failure a get may throw.
 */
interface SafeGetter2<out Value, in Arg1, in Arg2, Thrown : Throwable> {

	operator fun get(arg1: Arg1, arg2: Arg2): Value

}
