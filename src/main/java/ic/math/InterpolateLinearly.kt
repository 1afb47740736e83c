/*
 * A piecewise linear lookup through (input, output) points ordered by ascending input; for
 * example, 1.5 between (1, 10) and (2, 20) gives 15.
 */
package ic.math

fun Float.interpolateLinearly (vararg points: Pair<Float, Float>): Float {

	for (i in points.indices) {
		if (this >= points[i].first) {

			// At or beyond the last input, the last output is held.
			if (i == points.lastIndex)
				return points[i].second

			if (this < points[i + 1].first) {
				val progress =
						(this - points[i].first) /
								(points[i + 1].first - points[i].first)
				return points[i].second + progress * (points[i + 1].second - points[i].second)
			}

		}
	}

	// Below the first input, the first output is returned; empty points throw here.
	return points[0].second

}
