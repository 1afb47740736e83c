/*
 * Defines a three-component double vector whose arithmetic operators each build a new Constant
 * component by component, leaving both operands unchanged. Constant is the stored implementation
 * and inherits equality and text form from BaseFloat64Vector3, and the companion supplies shared
 * zero, all-ones and axis vectors.
 */
package ic.base.vectors.float64vector3

import ic.base.vectors.LongVector3

interface Float64Vector3 {

	val x: Double get
	val y: Double get
	val z: Double get


	operator fun unaryMinus() = Constant (
			x = - x,
			y = - y,
			z = - z
	)


	operator fun plus(other: Float64Vector3) = Constant (
			x = x + other. x,
			y = y + other. y,
			z = z + other. z
	)


	operator fun minus(other: Float64Vector3) = Constant (
			x = x - other. x,
			y = y - other. y,
			z = z - other. z
	)

	operator fun minus(other: LongVector3) = Constant (
			x = x - other. x,
			y = y - other. y,
			z = z - other. z
	)

	operator fun times(scalar: Double) = Constant (
			x = x * scalar,
			y = y * scalar,
			z = z * scalar
	)

	operator fun times(scalar: Int) = Constant (
			x = x * scalar,
			y = y * scalar,
			z = z * scalar
	)

	/**
	 * Component-wise product, not a dot or cross product: (1, 2, 3) times (4, 5, 6) gives (4, 10,
	 * 18).
	 */
	operator fun times(other: Float64Vector3) = Constant (
			x = x * other. x,
			y = y * other. y,
			z = z * other. z
	)

	operator fun times(other: LongVector3) = Constant (
			x = x * other. x,
			y = y * other. y,
			z = z * other. z
	)

	operator fun div(scalar: Double) = Constant (
			x = x / scalar,
			y = y / scalar,
			z = z / scalar
	)

	operator fun div(scalar: Int) = Constant (
			x = x / scalar,
			y = y / scalar,
			z = z / scalar
	)


	operator fun div(other: Float64Vector3) = Constant (
			x = x / other. x,
			y = y / other. y,
			z = z / other. z
	)


	/**
	 * Kotlin % keeps the sign of the dividend, so -5.5 rem 2 gives -1.5.
	 */
	operator fun rem(other: Float64Vector3) = Constant (
			x = x % other. x,
			y = y % other. y,
			z = z % other. z
	)


	/**
	 * Each component is truncated toward zero, so 1.9 becomes 1 and -1.9 becomes -1.
	 */
	fun toLongVector3() = LongVector3.Constant (
			x = x. toLong(),
			y = y. toLong(),
			z = z. toLong()
	)


	class Constant (
			override val x: Double,
			override val y: Double,
			override val z: Double
	) : BaseFloat64Vector3() {

		constructor (
				x: Long,
				y: Long,
				z: Long
		) : this(x.toDouble(), y.toDouble(), z.toDouble())
	}


	companion object {

		@JvmField
		val ZERO = Constant (
				 x = 0.0,
				 y = 0.0,
				 z = 0.0
		)

		/**
		 * All ones, the neutral element for the component-wise times operator.
		 */
		@JvmField
		val IDENTITY = Constant(
				x = 1.0 ,
				y = 1.0 ,
				z = 1.0
		)

		@JvmField
		val I = Constant (
				x = 1.0,
				y = 0.0,
				z = 0.0
		)

		@JvmField
		val J = Constant (
				x = 0.0,
				y = 1.0,
				z = 0.0
		)

		@JvmField
		val K = Constant (
				x = 0.0,
				y = 0.0,
				z = 1.0
		)
	}
}
