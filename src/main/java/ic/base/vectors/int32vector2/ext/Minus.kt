package ic.base.vectors.int32vector2.ext

import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

/**
 * Creates a new vector that is the difference of this vector and the given one
 *
 * @return Output [Int32Vector2.Constant] instance
 */
operator fun Int32Vector2.minus (vector: Int32Vector2)
: Int32Vector2.Constant = Int32Vector2(
		x = this.x - vector.x,
		y = this.y - vector.y
)


/**
 * Each Int coordinate is widened to Float before subtracting.
 */
operator fun Int32Vector2.minus (vector: Float32Vector2)
: Float32Vector2.Constant = Float32Vector2.Constant(
		this.x - vector.x,
		this.y - vector.y
)
