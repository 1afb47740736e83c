/*
 * Deprecated alias of Double, so F and Float64 name the same type.
 */
package ic.base.primitives.f

@Deprecated("use Float64")
typealias F = Double
