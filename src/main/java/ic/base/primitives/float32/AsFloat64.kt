package ic.base.primitives.float32

/**
 * Widening is exact for every Float value.
 */
val Float32.asFloat64: Float64 get() = toDouble()
