/*
 * Abstract one-argument Double function whose value, first derivative and second derivative at an
 * argument each come from a fresh implementSolve call. Every call passes the subclass's anchor
 * point, anchor value, dx, ddf, excess point count and equate callback, and only the ResultType
 * differs. The derivative property wraps the outer getters in nested objects, so every level of
 * derivative delegates back to this instance. Nothing is cached, so each lookup repeats the solve.
 */
package ic.math.numerical.solve.functions.function1.float64

import ic.math.functions.function1.float64.Float64Function1
import ic.math.functions.function1.float64.Float64Function1WithDerivative
import ic.math.functions.function1.float64.Float64Function1WithSecondDerivative

abstract class SolveFloat64Function1: Float64Function1WithSecondDerivative {

    /**
     * Defaults to 8 and is passed as the excess point count to every implementSolve call;
     * subclasses may override it.
     */
    protected open val excessPointsCount = 8

    abstract val dx: Double

    protected abstract val anchorPoint: Double

    protected abstract val anchorPointValue: Double

    protected abstract val ddf: Double

    /**
     * Handed to implementSolve as a function reference and called there with this instance and an
     * argument.
     */
    protected abstract fun equate(f: Float64Function1WithSecondDerivative, arg: Double): Double

    override fun getValue(arg: Double) = implementSolve(
        anchorPoint, anchorPointValue, dx, ddf, excessPointsCount,
        this::equate, arg, ResultType.Value
    )

    override fun getDerivative(arg: Double) = implementSolve(
        anchorPoint, anchorPointValue, dx, ddf, excessPointsCount,
        this::equate, arg, ResultType.Derivative
    )

    override val derivative = object: Float64Function1WithDerivative {

        override fun getValue(arg: Double) = this@SolveFloat64Function1.getDerivative(arg)

        override fun getDerivative(arg: Double) = this@SolveFloat64Function1.getSecondDerivative(arg)

        // This innermost level is a plain Float64Function1, so the derivative chain ends at the
        // second derivative.
        override val derivative = object: Float64Function1 {
            override fun getValue(arg: Double) = this@SolveFloat64Function1.getSecondDerivative(arg)
        }
    }

    override fun getSecondDerivative(arg: Double) = implementSolve(
        anchorPoint, anchorPointValue, dx, ddf, excessPointsCount,
        this::equate, arg, ResultType.SecondDerivative
    )
}
