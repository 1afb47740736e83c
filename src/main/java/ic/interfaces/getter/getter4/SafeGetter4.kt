/*
 * get is an operator, so callers may write getter[a, b, c, d].
 */
package ic.interfaces.getter.getter4


/**
 * Gets a value for four arguments; Thrown names the checked failure a get may throw.
 */
interface SafeGetter4<out Value, in Arg1, in Arg2, in Arg3, in Arg4, Thrown : Throwable> {

	operator fun get(arg1: Arg1, arg2: Arg2, arg3: Arg3, arg4: Arg4): Value

}
