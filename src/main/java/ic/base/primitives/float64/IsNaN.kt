package ic.base.primitives.float64

/**
 * Wraps java.lang.Double.isNaN as a Kotlin extension.
 */
inline fun Float64.isNaN(): Bool = java.lang.Double.isNaN(this)
