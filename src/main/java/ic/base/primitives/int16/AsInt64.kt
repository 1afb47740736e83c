package ic.base.primitives.int16

/**
 * Sign-extends, so negative values keep their sign.
 */
val Int16.asInt64: Int64

    get() = toLong()
