/*
 * Euclidean length of a float vector; (3, 4) gives 5.
 */
package ic.base.vectors.float32vector2.ext

import ic.base.vectors.float32vector2.Float32Vector2
import kotlin.math.sqrt

val Float32Vector2.length get() = sqrt( x * x + y * y )
