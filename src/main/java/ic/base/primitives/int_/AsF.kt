/*
 * Deprecated conversion of an Int to Float64; every Int value fits exactly.
 */
package ic.base.primitives.int_

import ic.base.primitives.float64.Float64

@Deprecated("Use Int32.asFloat64")
val Int.asF: Float64 get() { return this.toDouble() }
