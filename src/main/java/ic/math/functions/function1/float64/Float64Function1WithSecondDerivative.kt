/*
 * Narrows derivative to a function that has its own derivative, and adds a pointwise second
 * derivative.
 */
package ic.math.functions.function1.float64

interface Float64Function1WithSecondDerivative : Float64Function1WithDerivative {

	override val derivative: Float64Function1WithDerivative

	fun getSecondDerivative (arg: Double): Double

}
