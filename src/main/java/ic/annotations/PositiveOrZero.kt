package ic.annotations

/**
 * Marks a number that is never negative.
 */
annotation class PositiveOrZero
