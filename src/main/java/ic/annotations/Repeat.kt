package ic.annotations

/**
 * Marks a member re-declared only to restate an inherited one.
 */
annotation class Repeat
