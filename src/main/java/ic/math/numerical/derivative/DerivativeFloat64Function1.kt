package ic.math.numerical.derivative

import ic.math.functions.function1.float64.Float64Function1
import ic.math.functions.function1.float64.Float64Function1WithDerivative
import ic.math.functions.function1.float64.ext.invoke

abstract class DerivativeFloat64Function1 : Float64Function1 {

	/**
	 * The step is read on every call, so subclasses may change it between calls.
	 */
	protected abstract val sourceFunction: Float64Function1

	protected abstract val step: Double

	// Uses the source's own derivative if it has one, otherwise a forward difference
	override fun getValue (arg: Double): Double {
		return sourceFunction.let { f ->
			step.let { dx ->
				if (f is Float64Function1WithDerivative) {
					// An exact derivative, when available, takes priority over the forward
					// difference; step is then ignored.
					f.getDerivative(arg)
				} else {
					(f(arg + dx) - f(arg)) / dx
				}
			}
		}
	}

}
