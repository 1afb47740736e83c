/*
 * Widens a 16-bit integer to Float; every Short value converts exactly.
 */
package ic.base.primitives.int16

val Int16.asFloat32: Float

    get() = toFloat()
