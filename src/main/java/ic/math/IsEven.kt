/*
 * True when a Long divides evenly by two, so -4 and 0 count as even and -3 does not.
 */
package ic.math

fun Long.isEven (): Boolean {
	return this % 2L == 0L
}
