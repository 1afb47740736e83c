package ic.annotations

/**
 * Marks a number that is above zero.
 */
annotation class Positive
