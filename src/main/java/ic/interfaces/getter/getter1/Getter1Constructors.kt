/*
 * Builds a Getter1 from a lambda, and every get call passes its argument straight through.
 */
package ic.interfaces.getter.getter1

inline fun <Value, Arg> Getter1(
	crossinline function: (Arg) -> Value
) = object : Getter1<Value, Arg> {

	override fun get(arg: Arg) = function(arg)
}
