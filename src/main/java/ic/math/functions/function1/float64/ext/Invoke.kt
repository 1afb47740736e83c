/*
 * Lets any Float64Function1 be called as f(x), forwarding to getValue.
 */
package ic.math.functions.function1.float64.ext

import ic.math.functions.function1.float64.Float64Function1

inline operator fun Float64Function1.invoke (
	arg: Double
) : Double {
	return this.getValue(arg)
}
