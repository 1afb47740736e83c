/*
 * Builds a Getter2 from a lambda, and every get call passes both arguments through.
 */
package ic.interfaces.getter.getter2

inline fun <Value, Arg1, Arg2> Getter2(
	crossinline function: (Arg1, Arg2) -> Value
) = object : Getter2<Value, Arg1, Arg2> {

	override fun get(arg1: Arg1, arg2: Arg2) = function(arg1, arg2)
}
