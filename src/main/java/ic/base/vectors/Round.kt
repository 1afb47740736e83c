/*
 * Rounds each component to the nearest Long with ties toward positive infinity, so (1.5, -1.5,
 * 2.4) becomes (2, -1, 2).
 */
package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3

import kotlin.math.roundToLong

fun round(vector: Float64Vector3) : LongVector3.Constant {
    return LongVector3.Constant(
            x = vector.x.roundToLong(),
            y = vector.y.roundToLong(),
            z = vector.z.roundToLong()
    )
}
