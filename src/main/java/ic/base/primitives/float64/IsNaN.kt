/*
 * Delegates to java.lang.Double.isNaN, because NaN never equals itself.
 */
package ic.base.primitives.float64

import ic.base.primitives.bool.Bool

inline fun Float64.isNaN(): Bool = java.lang.Double.isNaN(this)
