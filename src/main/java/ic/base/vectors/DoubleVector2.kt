/*
 * Defines a 2-dimensional vector of doubles whose arithmetic operators each build a new Constant
 * and leave both operands unchanged. Base gives any implementation equality, hashing and text
 * based on its coordinates. Constant stores the two coordinates, and the companion holds shared
 * ready-made vectors.
 */
package ic.base.vectors

import ic.base.vectors.int64vector2.Int64Vector2

/**
 * 2-dimentional vector with coordinates of type [Double]
 * */
interface DoubleVector2 {

    /**
     * The abscissa of the vector
     * */
    val x: Double

    /**
     * The ordinate of the vector
     * */
    val y: Double

    infix operator fun plus(other: DoubleVector2) = Constant(
        x = x + other.x,
        y = y + other.y
    )

    /**
     * Adds an integer vector component by component, and the result is still a double vector.
     */
    infix operator fun plus(other: Int64Vector2) = Constant(
        x = x + other.x,
        y = y + other.y
    )

    infix operator fun minus(other: DoubleVector2) = Constant(
        x = x - other.x,
        y = y - other.y
    )

    /**
     * Scales both coordinates, so (1.5, -2.0) times 2.0 gives (3.0, -4.0).
     */
    infix operator fun times(scalar: Double) = Constant(
        x = x * scalar,
        y = y * scalar
    )

    infix operator fun times(scalar: Int) = Constant(
        x = x * scalar,
        y = y * scalar
    )

    infix operator fun div(scalar: Double) = Constant(
        x = x / scalar,
        y = y / scalar
    )

    /**
     * The Int scalar is widened to Double for the division, so (3.0, 1.0) / 2 gives (1.5, 0.5).
     */
    infix operator fun div(scalar: Int) = Constant(
        x = x / scalar,
        y = y / scalar
    )

    /**
     * Equality compares coordinates with any DoubleVector2, not only with instances of the same
     * class.
     */
    abstract class Base : DoubleVector2 {

        override fun toString() = "DoubleVector2[$x, $y]"

        // The hash comes from the text form, so it depends on the same two coordinates that equals
        // compares.
        override fun hashCode() = toString().hashCode()

        override fun equals(other: Any?): Boolean {
            return other is DoubleVector2
            && x == other.x
            && y == other.y
        }

    }

    class Constant(
        override val x: Double,
        override val y: Double
    ) : Base() {

        /**
         * Widens float coordinates to double.
         */
        constructor(x: Float, y: Float)
        : this(
            x = x.toDouble(),
            y = y.toDouble()
        )

    }

    companion object {

        @JvmField val ZERO = Constant(0.0, 0.0)
        @JvmField val IDENTITY = Constant(1.0, 1.0)
        @JvmField val I = Constant(1.0, 0.0)
        @JvmField val J = Constant(0.0, 1.0)

    }

}
