/*
 * Value is chosen at each call and the result may be null; this interface shares
 * SafeAbstractGetter3 with SafeGetter3.
 */
package ic.interfaces.getter.getter3.untyped

import ic.interfaces.getter.getter3.abstr.SafeAbstractGetter3

/**
 * Gets a value of any type for three arguments, cast to the Value the caller names.
 */
interface SafeUntypedGetter3<in Arg1, in Arg2, in Arg3, Thrown : Throwable> : SafeAbstractGetter3<Arg1, Arg2, Arg3, Thrown> {

	fun <Value : Any> get(arg1: Arg1, arg2: Arg2, arg3: Arg3): Value?

}
