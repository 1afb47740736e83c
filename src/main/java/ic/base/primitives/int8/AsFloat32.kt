/*
 * Widens an Int8 to Float32, keeping its signed value exactly.
 */
package ic.base.primitives.int8

val Int8.asFloat32 get() = toFloat()
