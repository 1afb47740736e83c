package ic.annotations

/**
 * Marks a number that lies within the given bounds, lower first.
 */
annotation class BetweenFloat64(val value: DoubleArray)
