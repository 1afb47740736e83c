/*
 * Builds a Getter from a lambda, and every get call runs the function again.
 */
package ic.interfaces.getter

inline fun <Value> Getter(
	crossinline function: () -> Value
) = object : Getter<Value> {

	override fun get(): Value = function()
}
