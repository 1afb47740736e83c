package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3

import kotlin.math.sqrt

fun Float64Vector3.normalize(): Float64Vector3 {
    val length = sqrt(x * x + y * y + z * z)
    // A zero-length vector yields the unit X axis instead of dividing by zero.
    return if (length == 0.0) Float64Vector3.I else this / length
}
