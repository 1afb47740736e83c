/*
 * Selects whether implementSolve returns the value, first derivative or second derivative.
 */
package ic.math.numerical.solve.functions.function1.float64

sealed class ResultType {

	object Value : ResultType()
	object Derivative : ResultType()
	object SecondDerivative : ResultType()

}
