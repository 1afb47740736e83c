/*
 * True for NaN or either infinity and false for every finite double. NaN is tested first because
 * == can never match it.
 */
package ic.base.primitives.float64

import ic.base.primitives.bool.Bool

fun Float64.isSpecialValue (): Bool {

	if (isNaN()) return true

	if (this == Float64.POSITIVE_INFINITY) return true

	if (this == Float64.NEGATIVE_INFINITY) return true

	return false
}
