/*
 * Deprecated. Despite its name it is true for NaN and for both infinities, so for any non-finite
 * double; every finite value gives false.
 */
package ic.base.primitives.f

import ic.base.primitives.bool.Bool

@Deprecated("Use Float64.isSpecialValue")
inline val F.isNotANumber: Bool get() {

	if (isNan) return true

	if (this == F.POSITIVE_INFINITY) return true

	if (this == F.NEGATIVE_INFINITY) return true

	return false
}
