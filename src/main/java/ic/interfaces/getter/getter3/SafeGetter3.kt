/*
 * As an operator, get allows getter[a, b, c]; the typed and untyped three-argument getters share
 * SafeAbstractGetter3.
 */
package ic.interfaces.getter.getter3

import ic.interfaces.getter.getter3.abstr.SafeAbstractGetter3

/**
 * Gets a value for three arguments; Thrown names the checked failure a get may throw.
 */
interface SafeGetter3<out Value, in Arg1, in Arg2, in Arg3, Thrown : Throwable> : SafeAbstractGetter3<Arg1, Arg2, Arg3, Thrown> {

	operator fun get(arg1: Arg1, arg2: Arg2, arg3: Arg3): Value

}
