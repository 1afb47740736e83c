/*
 * Defines a two-component Long vector whose default methods compute results from x and y into new
 * Constant instances and never change the receiver. Constant stores both values, while other
 * implementations may compute them on each read.
 */
package ic.base.vectors.int64vector2

import ic.base.vectors.DoubleVector2
import ic.base.vectors.LongVector3
import ic.base.vectors.float64vector3.Float64Vector3
import ic.base.vectors.int64rect2.Int64Rect2

interface Int64Vector2 {

	companion object {

		@JvmField
		val ZERO = Constant(0, 0)

		@JvmField
		val IDENTITY = Constant(1, 1)
	}


	/**
	 * Snapshots the current values, detaching the result from implementations that compute x and y
	 * on each read.
	 */
	fun copy(): Int64Vector2 =
			Constant(x, y)

	val x: Long

	val y: Long

	operator fun minus(other: Int64Vector2): Constant =
			Constant(x - other.x, y - other.y)

	operator fun plus(other: Int64Vector2): Constant =
			Constant(x + other.x, y + other.y)

	/**
	 * Integer division truncates toward zero: (7, -7) / 2 gives (3, -3), and a zero scalar throws
	 * ArithmeticException.
	 */
	operator fun div(scalar: Int): Constant =
			Constant(x / scalar, y / scalar)

	operator fun div(scalar: Long): Constant =
			Constant(x / scalar, y / scalar)

	operator fun times(scalar: Double): DoubleVector2.Constant =
			DoubleVector2.Constant(x * scalar, y * scalar)

	operator fun times(scalar: Int): Constant =
			Constant(x * scalar, y * scalar)

	/**
	 * Long multiplication wraps silently on overflow.
	 */
	operator fun times(scalar: Long): Constant =
			Constant(x * scalar, y * scalar)

	fun toF3(): Float64Vector3 =
			Float64Vector3.Constant(x.toDouble(), y.toDouble(), 0.0)

	fun toI3(): LongVector3.Constant =
			LongVector3.Constant(x, y, 0L)

	/**
	 * Passes this and end - this, so (1, 2) to (4, 6) passes (1, 2) and (3, 4).
	 */
	infix fun to(end: Int64Vector2): Int64Rect2.Constant =
			Int64Rect2(this, end - this)


	class Constant (

		override val x: Long,
		override val y: Long

	) : BaseInt64Vector2() {

		constructor(int64Vector2: Int64Vector2) : this(int64Vector2.x, int64Vector2.y)

		constructor(x: Int, y: Int) : this(x.toLong(), y.toLong())
	}
}
