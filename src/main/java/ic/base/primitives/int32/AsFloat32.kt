/*
 * Converts an Int to Float; above 2^24 values may round, so 16777217 gives 16777216.
 */
package ic.base.primitives.int32

import ic.base.primitives.float32.Float32

val Int32.asFloat32: Float32

    get() = toFloat()
