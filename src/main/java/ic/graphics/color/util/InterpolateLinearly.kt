/*
 * Finds the color at this position on a gradient of (position, color) stops. The stops are
 * expected in ascending position order. The code looks for the adjacent pair that brackets the
 * value and blends their colors by the fractional distance between them.
 */
package ic.graphics.color.util

import ic.base.primitives.float32.Float32
import ic.graphics.color.Color
import ic.math.denormalize

fun Float32.interpolateLinearly(vararg points: Pair<Float32, Color>) : Color {

	var to: Int? = null

	for (pointIndex in points.indices) {
		if (this >= points[pointIndex].first) {
			// A value at or beyond the last stop returns the last color.
			if (pointIndex == points.lastIndex) return points[pointIndex].second
			if (this < points[pointIndex + 1].first) {
				to = pointIndex
				break
			}
		}
	}

	// When no pair brackets the value, for example because it lies below the first stop, the first
	// color is returned. An empty stop list throws here.
	to ?: return points[0].second

	val from = to + 1

	val range = points[from].first - points[to].first

	// For example, stops at 0 and 10 with a value of 2.5 give ratio 0.25.
	val ratio = (this - points[to].first) / range

	val color = ratio.denormalize(
			points[to].second,
			points[from].second
	)

	return color

}
