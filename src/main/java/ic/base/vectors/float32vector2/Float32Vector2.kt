/*
 * Defines a two-component Float vector whose operators return new Constant values through the
 * factory functions of the same name. Int scalars and Int64Vector2 operands are combined with the
 * Float components in Float arithmetic. Base supplies equality across implementations and a hash
 * taken from the text form.
 */
package ic.base.vectors.float32vector2

import ic.base.vectors.int64vector2.Int64Vector2

interface Float32Vector2 {

    val x : Float
    val y : Float


    operator fun div(scalar: Float): Float32Vector2.Constant {
        return Float32Vector2(x / scalar, y / scalar)
    }

    /**
     * Converts once so both components divide by the same Float; a scalar of 0 gives Infinity or
     * NaN instead of throwing.
     */
    operator fun div(scalar: Int): Float32Vector2.Constant {
        val scalarFloat = scalar.toFloat()
        return Float32Vector2(x / scalarFloat, y / scalarFloat)
    }

    operator fun minus(other: Float32Vector2): Float32Vector2.Constant {
        return Float32Vector2(x - other.x, y - other.y)
    }

    operator fun plus(other: Float32Vector2): Float32Vector2.Constant {
        return Float32Vector2(x + other.x, y + other.y)
    }

    operator fun plus(other: Int64Vector2): Float32Vector2.Constant {
        return Float32Vector2(x + other.x, y + other.y)
    }

    operator fun times(scalar: Float): Float32Vector2.Constant {
        return Float32Vector2(x * scalar, y * scalar)
    }

    operator fun times(scalar: Int): Float32Vector2.Constant {
        val scalarFloat = scalar.toFloat()
        return Float32Vector2(x * scalarFloat, y * scalarFloat)
    }


    abstract class Base : Float32Vector2 {

        /**
         * Float comparison means a vector with a NaN component is unequal even to itself.
         */
        override fun equals(other: Any?) =other is Float32Vector2 &&
                x == other.x &&
                y == other.y

        override fun toString() = "FloatVector2[$x, $y]"

        override fun hashCode() = toString().hashCode()
    }

    class Constant(override val x : Float, override val y : Float) : Float32Vector2.Base() {
        /**
         * Double arguments are narrowed to Float and may lose precision.
         */
        constructor(x: Double, y: Double) : this(x.toFloat(), y.toFloat())
        constructor(x : Int, y : Int) : this(x.toFloat(), y.toFloat())
    }

    companion object {
        val ZERO = Float32Vector2.Constant(0f, 0f)
        val IDENTITY = Float32Vector2.Constant(1f, 1f)
        val I = Float32Vector2.Constant(1f, 0f)
        val J = Float32Vector2.Constant(0f, 1f)
    }
}
