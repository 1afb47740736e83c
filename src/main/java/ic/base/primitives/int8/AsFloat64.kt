/*
 * Widens an Int8 to Float64, keeping its signed value exactly.
 */
package ic.base.primitives.int8

val Int8.asFloat64 get() = toDouble()
