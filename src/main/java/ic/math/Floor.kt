/*
 * Floors a Double to a Long and throws WrongValue for NaN; for example, -2.5 gives -3 and -2.0
 * gives -2.
 */
package ic.math

import ic.throwables.WrongValue

fun floorToInt64 (value: Double): Long {
	if (value.isNaN()) {
		throw WrongValue.Runtime("value: $value")
	}
	if (value >= 0) {
		return value.toLong()
	}
	val n = (-value).toLong()
	if (n.toDouble() == -value) {
		return -n
	}
	return -n - 1
}
