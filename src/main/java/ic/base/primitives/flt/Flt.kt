/*
 * Deprecated shorthands that name Float as Flt and convert it from Int and F, and to F and Int.
 * asInt drops the fraction toward zero, so 2.9f gives 2 and -2.9f gives -2.
 */
package ic.base.primitives.flt

import ic.base.primitives.f.F

@Deprecated("Use Float32")
typealias Flt = Float

@Deprecated("Use Float32")
inline fun Flt(int: Int) =

    int.toFloat()

@Deprecated("Use Float32")
inline fun Flt(f: F) =

    f.toFloat()

@Deprecated("Use Float32")
inline val Flt.asF: F
    get() = this.toDouble()

@Deprecated("Use Float32")
inline val Flt.asInt: Int
    get() = this.toInt()
