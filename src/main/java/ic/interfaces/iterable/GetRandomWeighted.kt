/*
 * Picks one item with odds proportional to its weight: all weights are summed, a random target is
 * drawn from that total, and the first item whose running sum passes the target wins.
 */
package ic.interfaces.iterable

import ic.math.random.getRandomFloat64
import ic.throwables.Empty

@Throws(Empty::class)
fun <Item> Iterable<Item>.getRandomWeightedOrThrowEmpty (getWeight: (Item) -> Double): Item {

	val asJavaList = this.toJavaList()

	if (asJavaList.isEmpty()) {
		throw Empty.EMPTY
	}

	val count = asJavaList.size

	val weights = DoubleArray(count)

	for (i in 0.until(count)) {
		weights[i] = getWeight(asJavaList[i])
	}

	val randomTargetValue = weights.sum().getRandomFloat64()

	var currentSum = 0.0

	for (i in 0.until(count)) {

		currentSum += weights[i]

		// Weights 1 and 3 with target 2.5: index 0 reaches sum 1, index 1 reaches 4 and is
		// returned.
		if (randomTargetValue < currentSum) {
			return asJavaList[i]
		}
	}

	return asJavaList.last()
}

fun <Item> Iterable<Item>.getRandomWeighted (getWeight: (Item) -> Double): Item {
	try {
		return this.getRandomWeightedOrThrowEmpty(getWeight)
	} catch (empty: Empty) {
		throw Empty.Runtime(empty)
	}
}
