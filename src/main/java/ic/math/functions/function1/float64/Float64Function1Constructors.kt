/*
 * Wraps a lambda into a Float64Function1 whose getValue calls that lambda.
 */
package ic.math.functions.function1.float64

inline fun Float64Function1 (

	crossinline getValue: (arg: Double) -> Double

) : Float64Function1 = object : Float64Function1 {

	override fun getValue (arg: Double) = getValue(arg)

}
