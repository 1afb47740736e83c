/*
 * Converts a Long to Float; magnitudes above 2^24 may round and lose their low digits.
 */
package ic.base.primitives.int64

import ic.base.primitives.float32.Float32

val Int64.asFloat32: Float32

    get() = toFloat()
