/*
 * Rounds to the nearest Long with halves going up; for example, 2.5 gives 3 and -2.5 gives -2.
 */
package ic.math

import kotlin.math.roundToLong

fun round (value: Double): Long {
	return value.roundToLong()
}
