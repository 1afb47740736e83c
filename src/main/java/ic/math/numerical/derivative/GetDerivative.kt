/*
 * Uses the function's exact derivative when it provides one, ignoring step; otherwise it takes a
 * forward difference, e.g. x² at 1 with step 0.1 gives 2.1.
 */
package ic.math.numerical.derivative

import ic.math.functions.function1.float64.Float64Function1
import ic.math.functions.function1.float64.Float64Function1WithDerivative
import ic.math.functions.function1.float64.ext.invoke

fun Float64Function1.getDerivative (arg: Double, step: Double): Double {

	if (this is Float64Function1WithDerivative) {
		return this.getDerivative(arg)
	} else {
		return (this(arg + step) - this(arg)) / step
	}

}
