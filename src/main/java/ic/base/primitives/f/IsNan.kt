/*
 * Deprecated property over isNaN(); a dedicated test is needed because NaN never equals itself.
 */
package ic.base.primitives.f

import ic.base.primitives.bool.Bool

@Deprecated("Use Float64.isNaN")
inline val F.isNan: Bool get() = isNaN()
