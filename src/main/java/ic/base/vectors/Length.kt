/*
 * Euclidean vector lengths, so a vector (3, 4) gives 5.0.
 */
package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3
import kotlin.math.sqrt

val DoubleVector2.length get() = sqrt(x * x + y * y)
val Float64Vector3.length get() = sqrt(x * x + y * y + z * z)
