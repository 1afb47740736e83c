/*
 * Defines a three-component Long vector whose operators return new Constant values built from the
 * operands' components. Implementations supply only x, y and z; Base adds component-wise equality
 * across implementations, and Constant stores fixed values. Conversions produce Float64Vector3 or
 * Int64Vector2.
 */
package ic.base.vectors

import ic.base.vectors.float64vector3.Float64Vector3
import ic.base.vectors.int64vector2.Int64Vector2

import kotlin.math.sqrt

interface LongVector3 {

    val x: Long
    val y: Long
    val z: Long

    /**
     * The squares and their sum are computed in Long and converted to Double only before the
     * square root; (3, 4, 0) gives 5.0.
     */
    val length: Double;           get() = sqrt((x * x + y * y + z * z).toDouble())


    operator fun div(
        scalar : Long
    ) : LongVector3.Constant {
        // Integer division truncates toward zero, so (7, -7, 3) / 2 is (3, -3, 1), and a scalar of
        // 0 throws ArithmeticException.
        return LongVector3.Constant(x / scalar, y / scalar, z / scalar)
    }

    operator fun minus(
        other: LongVector3
    ) : LongVector3.Constant {
        return LongVector3.Constant(x - other.x, y - other.y, z - other.z)
    }

    operator fun plus(
        other: LongVector3
    ) : LongVector3.Constant {
        return LongVector3.Constant(x + other.x, y + other.y, z + other.z)
    }

    operator fun times(
        scalar: Long
    ) : LongVector3.Constant {
        return LongVector3.Constant(x * scalar, y * scalar, z * scalar)
    }

    operator fun times(
        vector: Float64Vector3
    ) : Float64Vector3.Constant {
        // Multiplies component by component rather than forming a dot product.
        return Float64Vector3.Constant(x * vector.x, y * vector.y, z * vector.z)
    }


    fun toDoubleVector3() : Float64Vector3.Constant {
        return Float64Vector3.Constant(x, y, z)
    }

    fun toLongVector2() : Int64Vector2.Constant {
        return Int64Vector2.Constant(x, y)
    }


    abstract class Base : LongVector3 {

        /**
         * Accepts any LongVector3, so a Constant equals a ScaleLongVector3 with the same
         * components.
         */
        override fun equals(other: Any?) = other is LongVector3 &&
                x == other.x &&
                y == other.y &&
                z == other.z

        override fun toString() = "LongVector3 [$x, $y, $z]"

        override fun hashCode() = toString().hashCode()
    }


    class Constant(override val x: Long, override val y: Long, override val z: Long) : Base() {
        /**
         * Copies the component values at construction time, freezing a computed vector such as
         * ScaleLongVector3.
         */
        constructor(vector: LongVector3) : this(x = vector.x, y = vector.y, z = vector.z)
    }

    companion object {
        val ZERO = LongVector3.Constant(0, 0, 0)
        val IDENTITY = LongVector3.Constant(1, 1, 1)
        val I = LongVector3.Constant(1, 0, 0)
        val J = LongVector3.Constant(0, 1, 0)
        val K = LongVector3.Constant(0, 0, 1)
    }
}
