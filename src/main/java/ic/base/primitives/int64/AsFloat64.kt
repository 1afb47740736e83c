/*
 * Converts a Long to Double exactly only up to 2^53, so 2^53+1 rounds to 2^53.
 */
package ic.base.primitives.int64

import ic.base.primitives.float64.Float64

val Int64.asFloat64: Float64

    get() = toDouble()
