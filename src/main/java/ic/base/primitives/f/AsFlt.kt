package ic.base.primitives.f

/**
 * Narrowing to float can lose precision or overflow to infinity.
 */
inline val F.asFlt: Flt get() = toFloat()
