/*
 * Clamps the input to 0..1 and applies the cubic ease 3a² − 2a³.
 */
package ic.math

import ic.annotations.BetweenFloat64

@BetweenFloat64([0.0, 1.0])
fun smoothStep (a: Double): Double {
	return when {
		a <= 0.0 -> 0.0
		a >= 1.0 -> 1.0
		else -> 3.0 * a * a - 2.0 * a * a * a
	}
}
