package ic.math.random

/**
 * A value in [0, this), for example a point along the sum of weights.
 */
fun Double.getRandomFloat64() = Random.INSTANCE.getNextDouble(limit = this)
