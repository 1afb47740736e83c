package ic.math.numerical.solve.functions.function1.float64

import ic.math.abs
import ic.math.functions.function1.float64.Float64Function1
import ic.math.functions.function1.float64.Float64Function1WithDerivative
import ic.math.functions.function1.float64.Float64Function1WithSecondDerivative
import ic.throwables.WrongCall

// Steps along a grid from the anchor point towards arg, fitting each next point value so that
// the equation holds for a locally linear mock function, then evaluates the requested result at arg
fun implementSolve (
	anchorPoint: Double,
	anchorPointValue: Double,
	dx: Double, // grid step, also the equation tolerance
	ddf: Double, // value shift used to estimate the derivative
	excessPointsCount: Int,
	equate: (y: Float64Function1WithSecondDerivative, x: Double) -> Double,
	arg: Double,
	resultType: ResultType
) : Double {

	// Equal arg and anchor count as forward; direction signs every grid offset below.
	val isForward = !(arg < anchorPoint)

	// Negative indices start the walk excessPointsCount steps behind the anchor, so the anchor
	// point gets prior history.
	var pointIndex = -excessPointsCount

	// All three values start equal, so the mock starts flat at anchorPointValue.
	var point = anchorPoint + (pointIndex * dx) * if (isForward) 1.0 else -1.0
	var pointEnd = anchorPointValue

	var prevPoint = point - dx * if (isForward) 1.0 else -1.0
	var prevPointEnd = anchorPointValue

	var nextPoint = point + dx * if (isForward) 1.0 else -1.0
	var nextPointEnd = anchorPointValue

	val mockFunction = object : Float64Function1WithSecondDerivative {

		val thisMockFunction = this

		override val derivative = object : Float64Function1WithDerivative {

			override val derivative = Float64Function1 { thisMockFunction.getSecondDerivative(it) }

			override fun getValue (mockArg: Double): Double {
				return thisMockFunction.getDerivative(mockArg)
			}

			override fun getDerivative (mockArg: Double): Double {
				return thisMockFunction.getSecondDerivative(mockArg)
			}

		}

		override fun getValue (mockArg: Double): Double {
			// The mock is only defined within one grid step of point, between its prev and next
			// samples.
			if (abs(mockArg - point) > dx) {
				throw WrongCall.Runtime("Unknown function can be called only locally")
			}
			// Linear interpolation
			return if (if (isForward) mockArg >= point else mockArg <= point) {
				pointEnd + (mockArg - point) / (nextPoint - point) * (nextPointEnd - pointEnd)
			} else {
				pointEnd + (mockArg - point) / (prevPoint - point) * (prevPointEnd - pointEnd)
			}
		}

		override fun getDerivative (mockArg: Double): Double {
			// Derivatives are finite differences taken only at exactly point; any other argument
			// throws.
			if (mockArg != point) {
				throw WrongCall.Runtime("Unknown function can be called only locally")
			}
			// Forward difference towards nextPoint, with the sign flipped when walking backwards.
			return (nextPointEnd - pointEnd) / dx * if (isForward) 1.0 else -1.0
		}

		override fun getSecondDerivative (mockArg: Double): Double {
			if (mockArg != point) {
				throw WrongCall.Runtime("Unknown function can be called only locally")
			}
			// Central second difference over prevPoint, point and nextPoint.
			return (nextPointEnd - pointEnd - (pointEnd - prevPointEnd)) / (dx * dx)
		}

	}

	while (true) {

		// Shift last points for anchor point expanse
		if (pointIndex == 0) {
			// Append expanse for anchor point
			val expanse = anchorPointValue - pointEnd
			// Update last point
			point = anchorPoint
			// Shifting all three values by the same amount keeps their slopes and sets the anchor
			// value exactly.
			pointEnd += expanse
			// Update prev and next points
			prevPoint = point - dx * if (isForward) 1.0 else -1.0
			prevPointEnd += expanse
			nextPoint = point + dx * if (isForward) 1.0 else -1.0
			nextPointEnd += expanse
		}

		var attemptIndex = 0
		while (true) {
			// After 1024 fitting attempts at one point the solve reports NaN.
			if (attemptIndex >= 1024) return Double.NaN

			// Check the equation at the current point with the current next point value
			val futureY = equate(mockFunction, point)

			if (futureY.isNaN()) return Double.NaN

			// Tolerance is half of dx, so dx doubles as both grid step and residual tolerance.
			if (abs(futureY) < dx / 2) {

				if (pointIndex >= 0) {
					// The arg must lie in [point, nextPoint) in the walk direction; only points
					// from the anchor onward may return.
					if ((arg * if (isForward) 1.0 else -1.0) >= (point * if (isForward) 1.0 else -1.0) && (arg * if (isForward) 1.0 else -1.0) < (nextPoint * if (isForward) 1.0 else -1.0)) {
						// The result is close enough
						return when (resultType) {
							// The Derivative and SecondDerivative branches use the finite differences
							// taken at point, which cover arg within this grid step.
							ResultType.Value -> mockFunction.getValue(arg)
							ResultType.Derivative -> mockFunction.getDerivative(point)
							ResultType.SecondDerivative -> mockFunction.getSecondDerivative(point)
						}
					}
				}

				// Found point is not close enough to arg
				// Move points ahead and continue search
				pointIndex += 1

				prevPoint = point
				prevPointEnd = pointEnd

				point = nextPoint
				pointEnd = nextPointEnd

				nextPoint += dx * if (isForward) 1.0 else -1.0
				// The new next value extrapolates the last slope linearly, seeding the next fit.
				nextPointEnd = pointEnd + (pointEnd - prevPointEnd)

				break
			}

			val saveNextPointEnd = nextPointEnd

			// Shift next point aside to obtain derivative
			nextPointEnd += ddf * if (isForward) 1.0 else -1.0

			// Residual slope with respect to the next value, found by nudging it by ddf.
			val futureDy = (equate(mockFunction, point) - futureY) / ddf * if (isForward) 1.0 else -1.0

			if (futureDy.isNaN()) return Double.NaN

			// Newton step on the next value, starting from its unshifted value.
			nextPointEnd = saveNextPointEnd - futureY / futureDy

			attemptIndex += 1

		}

	}

}
