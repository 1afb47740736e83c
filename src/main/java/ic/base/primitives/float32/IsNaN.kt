package ic.base.primitives.float32

inline fun Float32.isNaN (): Bool = java.lang.Float.isNaN(this)
