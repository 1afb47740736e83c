/*
 * Value is chosen per call, so one getter can yield different types.
 */
package ic.interfaces.getter.getter2.untyped


/**
 * Gets a value of any type for two arguments, cast to the Value the caller names.
 */
interface SafeUntypedGetter2<in Arg1, in Arg2, Thrown : Throwable> {

	fun <Value : Any> get(arg1: Arg1, arg2: Arg2): Value?

}
