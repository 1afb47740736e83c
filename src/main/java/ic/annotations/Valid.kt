package ic.annotations

/**
 * Marks a parameter whose value the caller has already checked, such as an index within bounds.
 */
annotation class Valid
