/*
 * Picks the listed value nearest to the receiver; for example, 2.6 among 0, 2 and 4 gives 2, since
 * its distances are 2.6, 0.6 and 1.4.
 */
package ic.math

fun Float.roundToClosest (vararg values: Int): Int {

	// With no values given, this initial 0 is returned unchanged.
	var interpolationWinner = 0
	var interpolationDistance = Float.MAX_VALUE

	values.forEach { variant ->
		val distance = abs(variant - this)
		// The strict comparison keeps the earliest of equally near values; for example, 1 among 0
		// and 2 gives 0.
		if (distance < interpolationDistance) {
			interpolationDistance = distance
			interpolationWinner = variant
		}
	}

	return interpolationWinner

}

fun Float.roundToClosest (vararg values: Float): Float {

	// With no values given, this initial 0F is returned.
	var interpolationWinner = 0F
	var interpolationDistance = Float.MAX_VALUE

	values.forEach { variant ->
		val distance = abs(variant - this)
		// Ties keep the earlier value, as in the Int version.
		if (distance < interpolationDistance) {
			interpolationDistance = distance
			interpolationWinner = variant
		}
	}

	return interpolationWinner

}
