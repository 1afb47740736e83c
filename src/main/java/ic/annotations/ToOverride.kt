package ic.annotations

/**
 * Marks a default implementation that subclasses are expected to replace with a faster one.
 */
annotation class ToOverride
