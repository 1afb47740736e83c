/*
 * Narrows to Float, rounding to the nearest value; magnitudes beyond the Float range become
 * infinity.
 */
package ic.base.primitives.float64

import ic.base.primitives.float32.Float32

val Float64.asFloat32: Float32 get() = toFloat()
