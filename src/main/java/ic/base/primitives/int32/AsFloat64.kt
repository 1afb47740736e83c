package ic.base.primitives.int32

/**
 * Exact for every Int32 value.
 */
val Int32.asFloat64: Float64

    get() = toDouble()
