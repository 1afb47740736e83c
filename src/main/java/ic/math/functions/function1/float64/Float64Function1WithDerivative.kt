/*
 * Extends a Double function with its derivative, given both as a function object and pointwise.
 */
package ic.math.functions.function1.float64

interface Float64Function1WithDerivative : Float64Function1 {

	val derivative: Float64Function1

	fun getDerivative (arg: Double): Double

}
