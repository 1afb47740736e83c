/*
 * Defines a vector of two Ints whose default arithmetic returns new Constant vectors. It also
 * holds the immutable Constant implementation, which inherits equality and text form from
 * BaseInt32Vector2.
 */
package ic.base.vectors.int32vector2

import ic.base.vectors.float32vector2.Float32Vector2
import ic.base.vectors.int64vector2.Int64Vector2

/**
 * A two dimensional [Int] vector
 */
interface Int32Vector2 {

	/**
	 * A first coordinate value
	 */
	val x: Int

	/**
	 * A second coordinate value
	 */
	val y: Int

	operator fun times (scalar: Int)
	: Int32Vector2.Constant = Int32Vector2(
			x = this.x * scalar,
			y = this.y * scalar
	)

	/**
	 * Integer division truncates toward zero, so (7, -7) / 2 gives (3, -3), and it throws
	 * ArithmeticException when scalar is 0.
	 */
	operator fun div (scalar: Int)
	: Int32Vector2.Constant = Int32Vector2(
			x = this.x / scalar,
			y = this.y / scalar
	)

	/**
	 * Float division does not throw on 0f; it gives infinities, or NaN for a zero coordinate.
	 */
	operator fun div (scalar: Float)
	: Float32Vector2.Constant = Float32Vector2.Constant(
			this.x / scalar,
			this.y / scalar
	)

	fun toInt64Vector2 (): Int64Vector2 = Int64Vector2(
			x = this.x.toLong(),
			y = this.y.toLong()
	)

	class Constant (
			override val x: Int,
			override val y: Int
	) : BaseInt32Vector2()
}
