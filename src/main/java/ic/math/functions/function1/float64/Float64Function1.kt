/*
 * Interface for a one-argument function that maps a Double to a Double.
 */
package ic.math.functions.function1.float64

interface Float64Function1 {

	fun getValue (arg: Double): Double

}
