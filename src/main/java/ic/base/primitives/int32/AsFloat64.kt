/*
 * Converts an Int to Double; every Int value converts exactly.
 */
package ic.base.primitives.int32

import ic.base.primitives.float64.Float64

val Int32.asFloat64: Float64

    get() = toDouble()
