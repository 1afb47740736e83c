/*
 * Averages count vectors taken from generator by adding them to zero, then dividing the sum by
 * count.
 */
package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3

fun average(count: Int, generator: () -> Float64Vector3): Float64Vector3 {
    var result = Float64Vector3.ZERO
    if (count > 0) for (index in 0 ..< count) result += generator()
    return result / count
}
