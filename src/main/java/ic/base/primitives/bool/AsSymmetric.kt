/*
 * Maps true to 1 and false to -1, as a Float or as a Double.
 */
package ic.base.primitives.bool

val Bool.asSymmetricFloat32: Float
	get() = if (this) 1F else -1F


val Bool.asSymmetricFloat64: Double
	get() = if (this) 1.0 else -1.0
