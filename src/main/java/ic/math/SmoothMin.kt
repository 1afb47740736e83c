/*
 * Folds an iterable into one blended minimum: the first item seeds the running value, and each
 * later item is combined with it through the two-value polynomial smooth minimum below. An empty
 * iterable throws Empty.EMPTY, which the second overload rewraps as Empty.Runtime.
 */
package ic.math

import ic.interfaces.iterable.Iterable
import ic.interfaces.iterable.ext.forEach
import ic.throwables.Empty

@Throws(Empty::class)
inline fun <Item: Any> smoothMinOrThrowEmpty (
	items: Iterable<Item>,
	noinline itemToFloat64: (Item) -> Double,
	smoothRadius: Double
): Double {

	var atLeastOne = false
	var min = 0.0

	items.forEach { itemValue ->
		if (atLeastOne) {
			min = smoothMin(itemToFloat64(itemValue), min, smoothRadius)
		} else {
			atLeastOne = true
			min = itemToFloat64(itemValue)
		}
	}

	if (atLeastOne) {
		return min
	} else {
		throw Empty.EMPTY
	}

}


fun <Item: Any> smoothMin (
	items: Iterable<Item>,
	itemToFloat64: (Item) -> Double,
	smoothRadius: Double
): Double {
	try {
		return smoothMinOrThrowEmpty(items, itemToFloat64, smoothRadius)
	} catch (empty: Empty) {
		throw Empty.Runtime(empty)
	}
}


// Polynomial smooth minimum: blends a and b where they are closer than smoothRadius
fun smoothMin (
	a: Double,
	b: Double,
	smoothRadius: Double
): Double {
	// t is clamped to 0..1, so when b − a ≥ smoothRadius, t becomes 1 and the result is exactly a.
	val t: Double = ((b - a) * 0.5 / smoothRadius + 0.5).let {
		when {
			it < 0.0 -> 0.0
			it > 1.0 -> 1.0
			else -> it
		}
	}
	// Example: a = 0, b = 0, radius 1 gives t = 0.5 and 0 − 0.25 = −0.25, which is below both
	// inputs.
	return (a - b) * t + b - smoothRadius * t * (1 - t)
}
