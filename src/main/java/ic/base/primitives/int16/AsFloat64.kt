/*
 * Widens a 16-bit integer to Double; every Short value converts exactly.
 */
package ic.base.primitives.int16

import ic.base.primitives.float64.Float64

val Int16.asFloat64: Float64

    get() = toDouble()
