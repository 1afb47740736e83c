/*
 * Night means a local hour outside 6 through 17, so 18:00 until 05:59 counts as night.
 */
package ic.util.time

fun isNight (): Boolean {
	val hour = Time(System.currentTimeMillis()).hourOfDay
	return !(6 <= hour && hour < 18)
}
