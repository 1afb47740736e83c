/*
 * Offers short names for converting LongVector3 values and for building LongVector3.Constant from
 * Int or Long coordinates.
 */
package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3
import ic.base.vectors.int64vector2.Int64Vector2

inline fun LongVector3.toI2(): Int64Vector2.Constant = toLongVector2()
inline fun LongVector3.toF3(): Float64Vector3.Constant = toDoubleVector3()

inline fun I3(x: Long, y: Long, z: Long): LongVector3.Constant = LongVector3.Constant(x, y, z)
/**
 * Int coordinates are widened to Long, so I3(1, 2, 3) holds the same values as I3(1L, 2L, 3L).
 */
inline fun I3(x: Int, y: Int, z: Int): LongVector3.Constant = LongVector3.Constant(x.toLong(), y.toLong(), z.toLong())
inline fun I3(x: Int, y: Int, z: Long): LongVector3.Constant = LongVector3.Constant(x.toLong(), y.toLong(), z)
/**
 * Builds a Constant from another vector through the matching LongVector3.Constant constructor.
 */
inline fun I3(i3: LongVector3): LongVector3.Constant = LongVector3.Constant(i3)
