/*
 * Deprecated alias of Float.isNaN, which is true only for NaN values.
 */
package ic.base.primitives.flt

@Deprecated("Use Float32.isNaN")
inline val Flt.isNan: Boolean
    get() = this.isNaN()
