package ic.base.primitives.float64

/**
 * Values beyond the Float range become infinity.
 */
val Float64.asFloat32: Float32 get() = toFloat()
