/*
 * Shared equality, text form and hash for three-component double vectors, comparing all three
 * components by value.
 */
package ic.base.vectors.float64vector3

abstract class BaseFloat64Vector3 : Float64Vector3 {

	override fun equals(other: Any?) = (other is Float64Vector3) && (
			x == other.x
					&&
					y == other.y
					&&
					z == other.z
			)

	override fun toString() = "DoubleVector3 [$x, $y, $z]"

	override fun hashCode() = toString().hashCode()
}
