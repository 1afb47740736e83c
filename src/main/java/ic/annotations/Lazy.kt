package ic.annotations

/**
 * Marks a value that is computed only when first read.
 */
annotation class Lazy
