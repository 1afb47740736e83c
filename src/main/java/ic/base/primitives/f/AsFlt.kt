/*
 * Narrows the double with toFloat(), so digits beyond Float precision are lost.
 */
package ic.base.primitives.f

import ic.base.primitives.flt.Flt

inline val F.asFlt: Flt get() = toFloat()
