package ic.base.primitives.f

@Deprecated("Use Float64.isNaN")
inline val F.isNan: Bool get() = isNaN()
