/*
 * Traces one full sine period as x goes from 0 to 1; for example, 0.25 gives 1 and 0.5 gives about
 * 0.
 */
package ic.math

import kotlin.math.PI

fun fullPeriodNormalizedSin (x: Float): Float {
	val zero = 0F
	val one = (2 * PI).toFloat()
	return sin(x * (one - zero) + zero)
}
