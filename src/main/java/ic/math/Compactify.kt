/*
 * Squeezes any real number into the range -1 to 1 as 1 - e^-x, mirrored for negatives, so that
 * compactify(-x) = -compactify(x); for example, 1 gives about 0.632 and -1 gives about -0.632.
 */
package ic.math

fun Float.compactify (): Float {

	if (this < 0) {
		return -(-this).compactify()
	}

	return 1 - exp(-this)

}

fun Double.compactify (): Double {

	if (this < 0) {
		return -(-this).compactify()
	}

	return 1 - exp(-this)

}

@JvmName("compactifyOf") fun compactify (value: Double) = value.compactify()
