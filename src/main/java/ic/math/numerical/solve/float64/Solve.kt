package ic.math.numerical.solve.float64

import ic.math.abs

// Newton's method with the derivative estimated by a finite difference
fun solve (
	initialPoint: Double,
	dx: Double, // maximum x error
	df: Double, // maximum y error
	maxCorrectionX: Double,
	equate: (x: Double) -> Double
) : Double {

	var result: Double? = null

	var step = dx

	var correctionX = 0.0

	var prevX = 0.0

	var x = initialPoint

	while (result == null) {
		val y = equate(x)
		if (y.isNaN()) {
			// Try start from another point
			if (abs(x - initialPoint) < dx) {
				// NaN at the start point itself means there is no earlier point to back off to.
				result = Double.NaN
			} else {
				// Halving the last correction retreats towards prevX, the last point with a finite
				// value.
				correctionX = correctionX / 2
				x = prevX + correctionX
			}
		} else {
			if (abs(y) < df) {
				// it is the result
				result = x
			} else {
				// step starts at dx and doubles while the slope looks flat, giving a wider
				// difference.
				var derivative = (equate(x + step) - y) / step
				if (derivative.isNaN()) derivative = (y - equate(x - step)) / step
				if (derivative.isNaN()) {
					// No finite difference is available on either side of x.
					result = Double.NaN
				} else if (abs(derivative) < df) {
					step *= 2
					if (step > maxCorrectionX) {
						// A flat region wider than maxCorrectionX gives up with NaN.
						result = Double.NaN
					}
				} else {
					// set correctionX
					correctionX = -y / derivative
					// a small enough correction means convergence
					if (abs(correctionX) < dx) {
						// it is the result
						result = x
					} else {
						// save curr x
						prevX = x
						// clamp correctionX
						if (correctionX > maxCorrectionX) {
							// Clamping bounds each Newton jump so a near-flat slope cannot throw x
							// far away.
							correctionX = maxCorrectionX
						} else if (correctionX < -maxCorrectionX) {
							correctionX = -maxCorrectionX
						}
						// add correctionX
						x += correctionX
						// reset derivative step
						step = dx
					}
				}
			}
		}
	}

	// The loop only exits once result is set, so the assertion always holds.
	return result!!

}
