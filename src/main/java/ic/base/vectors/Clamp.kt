/*
 * Limits each coordinate of a 3-dimensional vector to the range between the matching coordinates
 * of two bound vectors, and returns a new constant vector.
 */
package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3

/**
 * Each axis is clamped on its own, so bounds (0,0,0) and (10,10,10) turn (-2,5,12) into (0,5,10).
 */
fun Float64Vector3.clamp(from: Float64Vector3, to: Float64Vector3): Float64Vector3 {
    return Float64Vector3.Constant(
        x = x.let { x ->
            val from_x = from.x
            val to_x = to.x
            // The lower bound is tested first, so a value below from_x yields from_x even when
            // from_x exceeds to_x.
            if (x < from_x) from_x
            else if (x > to_x) to_x
            else x
        },
        y = y.let { y ->
            val from_y = from.y
            val to_y = to.y
            if (y < from_y) from_y
            else if (y > to_y) to_y
            else y
        },
        z = z.let { z ->
            val from_z = from.z
            val to_z = to.z
            if (z < from_z) from_z
            else if (z > to_z) to_z
            else z
        }
    )
}
