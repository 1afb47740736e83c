/*
 * Multiplies a rectangle by a scalar by delegating to copyScale.
 */
package ic.base.vectors.int64rect2.ext

import ic.base.vectors.int64rect2.Int64Rect2

inline operator fun Int64Rect2.times(scalar: Long): Int64Rect2 =
		copyScale(scalar = scalar)
