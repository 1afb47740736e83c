/*
 * Treats a null Time as epoch zero, so callers get a Long without a null check.
 */
package ic.util.time

val Time?.epochMsOrZero: Long get() = if (this == null) 0 else epochMs
