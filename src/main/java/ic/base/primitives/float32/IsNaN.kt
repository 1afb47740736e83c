/*
 * Delegates to java.lang.Float.isNaN, because an == comparison can never detect NaN.
 */
package ic.base.primitives.float32

import ic.base.primitives.bool.Bool

inline fun Float32.isNaN (): Bool = java.lang.Float.isNaN(this)
