/*
 * Factory function returning a stored Constant under the interface type.
 */
package ic.base.vectors.float64vector3

fun Float64Vector3 (
		x: Double,
		y: Double,
		z: Double

) : Float64Vector3 = Float64Vector3.Constant(
		x = x,
		y = y,
		z = z
)
