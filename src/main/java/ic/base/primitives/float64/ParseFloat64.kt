package ic.base.primitives.float64

/**
 * Throws NumberFormatException on invalid input; it also accepts strings such as "NaN" and
 * "Infinity".
 */
inline fun parseFloat64 (string: String): Float64 = string.toDouble()
